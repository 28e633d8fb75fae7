/*
 * Hashes data with a Digester from DigestFactory, either in one call through the static hash or
 * incrementally: construct with an algorithm, call update any number of times, then doFinal.
 * Instance methods rethrow CryptoException as Asn1RuntimeException so callers need not declare it.
 */
package LorveVo;

public class MessageHasher {
  Digester engine = null;

  public static byte[] hash(String algorithm, byte[] data) throws
      CryptoException {
    // A null or empty algorithm name returns null instead of throwing.
    if (algorithm == null || algorithm.length() <= 0) {
      return null;
    }

    // Upper-casing first lets the FIPS check below also catch lowercase names such as md5.
    algorithm = algorithm.toUpperCase();

    // Ensure to throw an exception if non-FIPs compliant algorithms are
    // used in FIPS compliance mode.
    if (CryptoConfig.fipsMode &&
        algorithm.startsWith("MD")) {
      throw new CryptoException("Hash algorithm \"" + algorithm +
                                "\" is not supported in FIPS compliance mode.");
    }

    // Instantiate the hash engine for the specified algorithm.
    DigestFactory factory = new DigestFactory();
    Digester digester = factory.create(algorithm);

    // Hash the specified message.
    return digester.digest(data);
  }

  /**
   *
   * @param algorithm String  name of the digestion algorithm to use.
   *
   * @throws CryptoException
   */

  public MessageHasher(String algorithm) throws CryptoException {
    engine = new DigestFactory().create(algorithm);
    reset();
  }

  public void reset() {
    try {
      engine.reset();
    }
    catch (CryptoException ex) {
      throw new Asn1RuntimeException(ex);
    }
  }

  public void update(byte[] toHash) {
    try {
      this.engine.process(toHash, 0, toHash.length, toHash, 0);
    }
    catch (CryptoException ex) {
      throw new Asn1RuntimeException(ex);
    }
  }

  public void update(byte[] input, int offset, int length) {
    try {
      this.engine.process(input, offset, length, input, offset);
    }
    catch (CryptoException ex) {
      throw new Asn1RuntimeException(ex);
    }
  }

  public byte[] doFinal() {
    try {
      // Hash the specified message.
      // finish gets an empty array, so no further input is added before the digest is read.
      this.engine.finish(new byte[0], 0, 0);
      return engine.getDigest();
    }
    catch (CryptoException ex) {
      throw new Asn1RuntimeException(ex);
    }
  }

}
