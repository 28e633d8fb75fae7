/*
 * The AES encryptor on 16-byte blocks: every mode runs the forward cipher when encrypting, so each
 * buffered block goes through AesEngine.encryptBlock.
 */
package LorveVo;

class KeyedBlockEncryptor extends CipherFilter {

    private int[]   keySchedule = new int[64];
    private int     rounds = 10;

    KeyedBlockEncryptor (byte[] key, byte[] iv, int opmode, int padding)
    {
        super (iv, 16, 16, opmode, padding);
        rounds = AesEngine.expandKey (key, keySchedule, new int[64]);
    }

    @Override
    protected void processBlock () throws java.lang.Exception
    {
        AesEngine.encryptBlock (m_buffer, keySchedule, rounds);
    }
}
