/*
 * Base of the SHA-3 digests: the subclass sets digestBits and rateBytes and then calls reset, which
 * opens the JDK's "SHA3-<digestBits>" (the Keccak sponge with that rate). copyStateTo gives a
 * clone the state reached so far.
 */
package LorveVo;

import java.security.MessageDigest;

public class KeccakDigestBase extends MessageDigestBase {
   protected int digestBits;
   protected int rateBytes;

   @Override
   public void reset() throws DigestException {
      md = open("SHA3-" + digestBits);
      digestSize = md.getDigestLength();
   }

   protected void copyStateTo(KeccakDigestBase copy) throws CloneNotSupportedException {
      copy.md = (MessageDigest) md.clone();
      copy.digest = digest.clone();
   }
}
