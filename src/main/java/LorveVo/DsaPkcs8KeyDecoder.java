/*
 * Decodes a DER-encoded DSA public key into p, q, g and y, then initializes with the label. The
 * parameters come either from a nested algorithm structure or directly as the first integer, and
 * the key value may sit inside a wrapper whose first byte is skipped.
 */
package LorveVo;

import java.math.BigInteger;

class DsaPkcs8KeyDecoder extends DsaKeyMaterial {
   DsaPkcs8KeyDecoder(byte[] encoded, String label) {
      try {
         DerCodec outer = new DerCodec(encoded);
         DerCodec params = outer;

         byte[] element;
         try {
            outer.enterSequence();
            element = outer.readElement();
         } catch (Exception e) {
            throw new Asn1RuntimeException(280, "Error decoding key: password was incorrect.");
         }

         // A constructed first element holds the algorithm: its first entry is skipped, and its
         // second entry supplies p, q and g.
         if ((outer.lastTag() & 16) == 16) {
            DerCodec algorithm = new DerCodec(element);
            algorithm.skipElement();
            params = new DerCodec(algorithm.readElement());
            element = params.readElement();
         }

         if ((params.lastTag() & 2) != 2) {
            throw new Asn1RuntimeException(280, "Unknown ASN.1 format for DSA key.");
         }

         this.p = new BigInteger(1, element);
         this.q = new BigInteger(1, params.readElement());
         this.g = new BigInteger(1, params.readElement());
         byte[] keyData = outer.readElement();
         // For a wrapped key, the leading content byte is the unused-bit count, and parsing
         // continues on the bytes after it.
         if ((outer.lastTag() & 3) == 3) {
            byte unusedBits = keyData[0];
            outer = new DerCodec(TextUtil.subArray(keyData, 1, keyData.length - 1));
            keyData = outer.readElement();
         }

         if ((outer.lastTag() & 2) != 2) {
            throw new Asn1RuntimeException(280, "Unknown ASN.1 format for DSA key.");
         }

         this.y = new BigInteger(1, keyData);
      } catch (Exception e) {
         throw new Asn1RuntimeException(280, "Error decoding key: password was incorrect.");
      }

      this.initialize(label);
   }
}
