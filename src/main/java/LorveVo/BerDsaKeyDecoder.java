/*
 * Decodes a DSA private key into p, q, g, the private value x and, when present, the public value
 * y, then initializes with the label. The parameters come from a nested algorithm structure or
 * directly from the leading integers, and the key part may be wrapped in another element that is
 * unpacked first.
 */
package LorveVo;

import java.math.BigInteger;

class BerDsaKeyDecoder extends DsaKeySpec {
   BerDsaKeyDecoder(byte[] encoded, String label) {
      try {
         Asn1Builder outer = new Asn1Builder(encoded);
         Asn1Builder params = outer;
         try {
            outer.enterSequence();
            // The first entry of the outer sequence is skipped before the parameters are read.
            outer.skipNext();
         } catch (Exception e) {
            throw new EncodeException(280, "Error decoding key: password was incorrect.");
         }

         byte[] element = outer.readElement();
         if ((outer.lastTag() & 16) == 16) {
            Asn1Builder algorithm = new Asn1Builder(element);
            algorithm.skipElement();
            params = new Asn1Builder(algorithm.readElement());
            element = params.readElement();
         }

         if ((params.lastTag() & 2) != 2) {
            throw new EncodeException(280, "Unknown ASN.1 format for DSA key.");
         }

         this.p = new BigInteger(1, element);
         this.q = new BigInteger(1, params.readElement());
         this.g = new BigInteger(1, params.readElement());
         byte[] keyData = outer.readElement();
         // A wrapped key is unpacked, and parsing continues inside the wrapper.
         if ((outer.lastTag() & 4) == 4) {
            outer = new Asn1Builder(keyData);
            keyData = outer.readElement();
         }

         if ((outer.lastTag() & 2) != 2) {
            throw new EncodeException(280, "Unknown ASN.1 format for DSA key.");
         }

         // If another element follows, the integer just read was y and the next one is x;
         // otherwise the single integer is x and y stays unset.
         if (outer.hasMore()) {
            this.y = new BigInteger(1, keyData);
            keyData = outer.readElement();
            if ((outer.lastTag() & 2) != 2) {
               throw new EncodeException(280, "Unknown ASN.1 format for DSA key.");
            }
         }

         this.x = new BigInteger(1, keyData);
      } catch (Exception e) {
         throw new EncodeException(280, "Error decoding key: password was incorrect.");
      }

      this.initialize(label);
   }
}
