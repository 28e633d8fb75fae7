/*
 * Same decoding path as the parser-based RSA key, but using Asn1Builder: it opens the sequence,
 * skips the first element, optionally unwraps the key after an identifier, reads eight unsigned
 * integers and stores the password. Failures raise EncodeException with code 280.
 */
package LorveVo;

import java.math.BigInteger;

class PkcsRsaKey extends RsaKey {

  public PkcsRsaKey(byte[] buffer, String password) {
    Asn1Builder container = new Asn1Builder(buffer);

    try {
      container.readSequence();
      container.skipElement();
    }
    catch (Exception ex) {
      throw new EncodeException(280, "Error decoding key: password was incorrect.");
    }
    buffer = container.readContents();

    // wrapped key: skip the algorithm identifier and read the inner key
    if ((container.getTag() & 16) != 0) {
      Asn1Builder nested = new Asn1Builder(buffer);

      nested.readObjectId();
      nested.readNull();
      buffer = container.readContents();

      if ((container.getTag() & 4) != 0) {
        container = new Asn1Builder(buffer);

        container.readSequence();
        container.skipElement();
        buffer = container.readContents();
      }
    }

    if ((container.getTag() & 0x2) == 0) {
      throw new EncodeException(280, "Unknown ASN.1 format for RSA key.");
    }

    try {
      // Each component is read as a positive magnitude, in the order modulus, public and private
      // exponents, p, q, the two prime exponents and the coefficient.
      modulus = new BigInteger(1, buffer);
      publicExponent = new BigInteger(1, container.readContents());
      privateExponent = new BigInteger(1, container.readContents());
      primeP = new BigInteger(1, container.readContents());
      primeQ = new BigInteger(1, container.readContents());
      exponentP = new BigInteger(1, container.readContents());
      exponentQ = new BigInteger(1, container.readContents());
      coefficient = new BigInteger(1, container.readContents());
    }
    catch (Exception ex) {
      throw new EncodeException(280, "Error decoding key: password was incorrect.");
    }
    setPassword(password);
  }
}
