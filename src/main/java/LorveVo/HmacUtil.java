/*
 * Computes an HMAC over any MessageDigest with a fixed 64-byte block: normalizeKey turns any key
 * into exactly 64 bytes, and hmac must be given such a key because it reads key[0] through key[63]
 * to build the inner and outer pads before hashing twice.
 */
package LorveVo;

import java.security.MessageDigest;

class HmacUtil {

  /**
   * The digester is used for two digests in a row, and each digest call resets it, so it must hold
   * no pending input when passed in or that input would enter the inner hash.
   */
  static byte[] hmac(MessageDigest digester, byte[] key, byte[] plainText) {
    //
    // HMAC(key, message) = Hash(key ^ opad, Hash(key ^ ipad, message))
    // Where:
    //   ^ is bit-wise xor
    //   opad = 0x5c repeated for a number of BYTEs equal to the BLOCK_SIZE
    //   ipad = 0x36 repeated for a number of BYTEs equal to the BLOCK_SIZE
    //   BLOCK_SIZE = 64 BYTEs here.
    //

    // Size of opad and ipad is BLOCK_SIZE
    byte[] ipad = new byte[64];
    for (int i = 0; i < 64; ++i) {
      ipad[i] = (byte) (key[i] ^ 0x36);
    }
    byte[] opad = new byte[64];
    for (int i = 0; i < 64; ++i) {
      opad[i] = (byte) (key[i] ^ 0x5c);
    }

    //
    // Build the data to hash consisting of key ^ ipad concatenated with
    // the message.
    //
    byte[] ipadmessage = new byte[64 + plainText.length];
    // Copy ipad into ipadmessage.
    System.arraycopy(ipad, 0, ipadmessage, 0, 64);
    // Concatenate the message onto ipad.
    System.arraycopy(plainText, 0, ipadmessage, 64, plainText.length);

    //
    // Hash the compound data resulting from (key ^ ipad) || message.
    //
    byte[] innerResult = digester.digest(ipadmessage);

    //
    // Created for the second step of the operation.  This will contain
    // key ^ opad along with the result of the first hash.
    //
    byte[] opadInnerResult = new byte[64 + innerResult.length];

    // Copy opad into opadInnerResult, note opad is still key ^ opad
    System.arraycopy(opad, 0, opadInnerResult, 0, 64);
    // Concatenate the first hash onto opad.
    System.arraycopy(innerResult, 0, opadInnerResult, 64,
                     innerResult.length);

    // Compute the final result
    return digester.digest(opadInnerResult);
  }

  /**
   * A key longer than 64 bytes is replaced by its digest, then the result is zero-padded to 64;
   * e.g. a 100-byte key under SHA-256 becomes 32 digest bytes plus 32 zeros, and a 10-byte key
   * becomes those 10 bytes plus 54 zeros.
   */
  static byte[] normalizeKey(MessageDigest digester, byte[] key)
      throws DigestException2 {
    // Normalize the size of the key, if longer than the block size
    // then hash it, however if its too short then pad with zeros.
    if (key.length > 64) {
      key = digester.digest(key);
    }

    // Create a fixed sized key filled with zeros.
    byte[] fixedKeyBytes = new byte[64];

    // Copy the key over into the fixed length key.
    System.arraycopy(key, 0, fixedKeyBytes, 0, Math.min(64, key.length));

    return fixedKeyBytes;
  }

}
