/*
 * Reads RSA private key components with Asn1Parser. It opens the outer sequence and skips its
 * first element, then optionally unwraps an inner key that follows an algorithm identifier. It
 * then reads eight integers in a fixed order and stores the password. Any structural failure
 * raises DigestException2 with code 280.
 */
package LorveVo;

import java.math.BigInteger;

class EncryptedRsaKey extends RsaPrivateKey {

    public EncryptedRsaKey (byte[] buffer, String password)
    {
        Asn1Parser    container = new Asn1Parser (buffer);
        
        try {
            container.readSequence ();
            container.skipElement ();
        } catch (Exception ex) {
            throw new DigestException2 (280,
                                              "Error decoding key: password "+
                                              "was incorrect.");
        }
        buffer = container.readContents ();

        // wrapped key: skip the algorithm identifier and read the inner key
        if ((container.getTag () & 0x10) != 0) {
            Asn1Parser   nested = new Asn1Parser (buffer);
            nested.readObjectId ();
            nested.readNull ();
            buffer = container.readContents ();
            
            // When the following element has tag bit 4 set, its bytes are reparsed as their own
            // sequence, and its first element is skipped in the same way as the outer one.
            if ((container.getTag () & 4) != 0) {
                container = new Asn1Parser (buffer);
                container.readSequence ();
                container.skipElement ();
                buffer = container.readContents ();
            }
        }

        // The contents that remain must have tag bit 2 set; any other layout is rejected.
        if ((container.getTag () & 2) == 0) {
            throw new DigestException2 (280,
                                              "Unknown ASN.1 format for "+
                                              "RSA key.");
        }

        try {        
            // Signum 1 reads each array as an unsigned magnitude, so a single byte 0xFF gives 255,
            // not -1. The read order must match the encoded order: modulus, public exponent,
            // private exponent, p, q, the two prime exponents, then the coefficient.
            modulus = new BigInteger (1, buffer);
            publicExponent = new BigInteger (1, container.readContents ());
            privateExponent = new BigInteger (1, container.readContents ());
            primeP = new BigInteger (1, container.readContents ());
            primeQ = new BigInteger (1, container.readContents ());
            exponentP = new BigInteger (1, container.readContents ());
            exponentQ = new BigInteger (1, container.readContents ());
            coefficient = new BigInteger (1, container.readContents ());
        } catch (Exception ex) {
            throw new DigestException2 (280,
                                              "Error decoding key: password "+
                                              "was incorrect.");
        }
        setPassword (password);
    }

}
