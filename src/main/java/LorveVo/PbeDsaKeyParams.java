/*
 * Builds DSA key parameters from a key blob by reading p, q, g and y in that order as unsigned
 * big-endian integers, then initializing with the label.
 */
package LorveVo;

import java.math.BigInteger;

class PbeDsaKeyParams extends DsaKeySpec {
   public PbeDsaKeyParams(KeyBlobReader reader, String label) {
      try {
         this.p = new BigInteger(1, reader.readBytes());
         this.q = new BigInteger(1, reader.readBytes());
         this.g = new BigInteger(1, reader.readBytes());
         this.y = new BigInteger(1, reader.readBytes());
      } catch (Exception e) {
         // Any read failure ends here, so initialize never runs on a partly read key.
         throw new EncodeException(280, "Error decoding key: password was incorrect.");
      }

      this.initialize(label);
   }
}
