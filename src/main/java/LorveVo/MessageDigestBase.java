/*
 * A HashAlgorithm over a JDK MessageDigest. Given a key it computes the HMAC of the data instead,
 * through HmacUtil, collecting the data until the digest is finished.
 */
package LorveVo;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MessageDigestBase extends HashAlgorithm {
   protected MessageDigest md;
   private byte[] hmacKey;
   private final ByteArrayOutputStream data = new ByteArrayOutputStream();

   protected MessageDigestBase() {
   }

   protected MessageDigestBase(String algorithm, byte[] key) throws DigestException {
      md = open(algorithm);
      digestSize = md.getDigestLength();
      if (key != null) {
         hmacKey = HmacUtil.normalizeKey(md, key);
      }
   }

   static MessageDigest open(String algorithm) throws DigestException {
      try {
         return MessageDigest.getInstance(algorithm);
      } catch (NoSuchAlgorithmException e) {
         throw new DigestException("Hash algorithm " + algorithm + " is not available.");
      }
   }

   @Override
   public void reset() throws DigestException {
      md.reset();
      data.reset();
   }

   @Override
   protected void processBytes(byte[] a, int po, int len) {
      if (hmacKey == null) {
         md.update(a, po, len);
      } else {
         data.write(a, po, len);
      }
   }

   @Override
   protected byte[] finishDigest() {
      if (hmacKey == null) {
         return md.digest();
      }
      byte[] result = HmacUtil.hmac(md, hmacKey, data.toByteArray());
      data.reset();
      return result;
   }
}
