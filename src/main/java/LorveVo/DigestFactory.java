/*
 * Creates a Digester for a JDK digest name such as SHA1, SHA-256 or MD5 (any case).
 */
package LorveVo;

class DigestFactory {
	Digester create(String algorithm) throws CryptoException {
		return new Digester(algorithm);
	}
}
