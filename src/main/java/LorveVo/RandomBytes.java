/*
 * Random bytes for generated keys and IVs, from a shared SecureRandom.
 */
package LorveVo;

import java.security.SecureRandom;

public class RandomBytes
{
    private static final SecureRandom RANDOM = new SecureRandom();

    public static byte[] next(int count)
    {
        byte[] bytes = new byte[count];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
