/*
 * The AES block routine over the JDK's "AES/ECB/NoPadding". expandKey keeps the key's own words in
 * the schedules and returns the round count (10, 12 or 14), from which each block call rebuilds the
 * key; the JDK does the expansion and the rounds, with one Cipher kept per thread.
 */
package LorveVo;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class AesEngine {

    private static final ThreadLocal<Cipher> CIPHER = new ThreadLocal<Cipher>();

    static int expandKey (byte[] key, int[] encSched, int[] decSched)
    {
        if ((key.length != 16) && (key.length != 24) && (key.length != 32))
            throw new IllegalArgumentException("AES key must be 16, 24 or 32 bytes.");
        ByteBuffer.wrap(key).asIntBuffer().get(encSched, 0, key.length / 4);
        System.arraycopy(encSched, 0, decSched, 0, key.length / 4);
        return key.length / 4 + 6;
    }

    static void encryptBlock (byte[] buf, int[] sched, int rounds) throws GeneralSecurityException
    {
        runBlock(Cipher.ENCRYPT_MODE, buf, sched, rounds);
    }

    static void decryptBlock (byte[] buf, int[] sched, int rounds) throws GeneralSecurityException
    {
        runBlock(Cipher.DECRYPT_MODE, buf, sched, rounds);
    }

    private static void runBlock (int opmode, byte[] buf, int[] sched, int rounds) throws GeneralSecurityException
    {
        ByteBuffer key = ByteBuffer.allocate((rounds - 6) * 4);
        key.asIntBuffer().put(sched, 0, rounds - 6);
        Cipher cipher = CIPHER.get();
        if (cipher == null) {
            cipher = Cipher.getInstance("AES/ECB/NoPadding");
            CIPHER.set(cipher);
        }
        cipher.init(opmode, new SecretKeySpec(key.array(), "AES"));
        cipher.doFinal(buf, 0, 16, buf, 0);
    }
}
