/*
 * Chaining and padding around a block routine: the subclass transforms m_buffer in place in
 * processBlock, forward or inverse as its mode needs. Op modes: 1 CBC, 2 ECB, 3 OFB, 4 CFB with
 * full-block feedback (OFB and CFB allow a short last block); padding 2 is PKCS#7, any other value none.
 */
package LorveVo;

import java.util.Arrays;

abstract class CipherFilter implements CipherTransform {

    protected int       m_opMode;
    protected byte[]    m_buffer;
    protected boolean   m_isBlockCipher;
    /** True when the filter decrypts. */
    protected boolean   m_needsDecode;
    private byte[]      m_iv;
    private int         m_padding;

    CipherFilter (byte[] iv, int blockSize, int feedbackSize, int opMode, int padding)
    {
        m_iv      = (iv == null) ? new byte[blockSize] : iv.clone();
        m_buffer  = new byte[blockSize];
        m_opMode  = opMode;
        m_padding = padding;
    }

    protected abstract void processBlock () throws java.lang.Exception;

    /**
     * Transforms the whole range, starting from the IV each time.
     */
    public byte[] transformFinalBlock (byte[] in, int off, int len) throws CryptoException
    {
        int n = m_buffer.length;
        boolean feedback = (m_opMode == 3) || (m_opMode == 4);
        byte[] data = TextUtil.copyRange(in, off, len);
        if ((m_padding == 2) && !m_needsDecode) {
            int pad = n - len % n;
            data = Arrays.copyOf(data, len + pad);
            Arrays.fill(data, len, len + pad, (byte) pad);
        }
        if (!feedback && (data.length % n != 0))
            throw new CryptoException("Input is not a whole number of blocks.");

        byte[] register = m_iv.clone();
        try {
            for (int pos = 0; pos < data.length; pos += n) {
                int count = Math.min(n, data.length - pos);
                byte[] input = TextUtil.copyRange(data, pos, count);
                System.arraycopy(feedback ? register : input, 0, m_buffer, 0, n);
                if ((m_opMode == 1) && !m_needsDecode)
                    xor(m_buffer, register);
                processBlock();
                if ((m_opMode == 1) && m_needsDecode)
                    xor(m_buffer, register);
                for (int i = 0; i < count; i++)
                    data[pos + i] = (byte) (feedback ? data[pos + i] ^ m_buffer[i] : m_buffer[i]);
                if (m_opMode == 3)
                    register = m_buffer.clone();
                else if ((m_opMode == 1) || (m_opMode == 4))
                    register = m_needsDecode ? input : TextUtil.copyRange(data, pos, count);
            }
        } catch (Exception e) {
            throw new CryptoException("Block cipher failed: " + e.getMessage(), e);
        }

        if ((m_padding == 2) && m_needsDecode) {
            int pad = (data.length == 0) ? 0 : data[data.length - 1] & 0xff;
            if ((pad < 1) || (pad > n) || (pad > data.length))
                throw new CryptoException("Padding is invalid.");
            data = Arrays.copyOf(data, data.length - pad);
        }
        return data;
    }

    private static void xor (byte[] buffer, byte[] register)
    {
        for (int i = 0; i < buffer.length; i++)
            buffer[i] ^= register[i];
    }
}
