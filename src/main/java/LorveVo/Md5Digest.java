/*
 * MD5 digest built on MessageDigestBase with an optional key; the no-argument form passes null.
 */
package LorveVo;

public class Md5Digest extends MessageDigestBase {
   public Md5Digest() throws CryptoException {
      this((byte[])null);
   }

   public Md5Digest(byte[] key) throws CryptoException {
      super("MD5", key);
   }
}
