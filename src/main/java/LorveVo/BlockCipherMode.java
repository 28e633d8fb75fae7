/*
 * A 16-byte block filter that expands the key once in the constructor and runs each buffered block
 * through AesEngine. Op modes 3 and 4 use the encrypt path, and every other mode uses the decrypt
 * path.
 */
package LorveVo;

/**
 * Block cipher filter working on 16-byte blocks.
 */
class BlockCipherMode extends CipherFilter {

    private int[]	keySchedule = new int[64];
    private int		rounds = 10;

    BlockCipherMode (byte[] key, byte[] iv, int opmode, int padding)
    {
        super (iv, 16, 16, opmode, padding);
        
        if ((m_opMode != 4) && (m_opMode != 3)) {
            // expandKey fills two schedules and returns the round count. Only the one matching the
            // chosen direction is kept; the other goes into a discarded scratch array.
            rounds = AesEngine.expandKey (key, new int[64], keySchedule);
        } else {
            rounds = AesEngine.expandKey (key, keySchedule, new int[64]);
        }
        
        m_isBlockCipher = true;
        m_needsDecode   = true;
    }
    
    /**
     * Processes the current buffer contents with the key schedule.
     */
    @Override
    protected void processBlock () throws java.lang.Exception
    {
        if ((m_opMode != 4) && (m_opMode != 3)) {
            AesEngine.decryptBlock (m_buffer, keySchedule, rounds);
        } else {
            AesEngine.encryptBlock (m_buffer, keySchedule, rounds);
        }
    }

}
