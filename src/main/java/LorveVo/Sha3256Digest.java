/*
 * Sets up the Keccak base for SHA3-256: a 256-bit digest with a 136-byte rate, which is the
 * 200-byte state minus twice the 32-byte output.
 */
package LorveVo;

public class Sha3256Digest extends KeccakDigestBase {
   public Sha3256Digest() {
      super();
      this.digestBits = 256;
      this.rateBytes = 136;
      try {
         this.reset();
      } catch (Exception e) {
         // initialization failures are ignored
      }
   }

   @Override
   public Object clone() throws CloneNotSupportedException {
      Sha3256Digest copy = new Sha3256Digest();
      this.copyStateTo(copy);
      return copy;
   }
}
