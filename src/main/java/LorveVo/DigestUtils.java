/*
 * Digest helpers for the key derivation: a Digester by name, its size in bits, and finishing it.
 */
package LorveVo;

class DigestUtils {
	static Digester getDigest(String algorithm) throws CryptoException {
		return new DigestFactory().create(algorithm);
	}

	static int getDigestBitLength(Digester digest) {
		return digest.getDigestSize() * 8;
	}

	/** Finishes the digest with no further input and returns it. */
	static byte[] finishDigest(Digester digest) throws CryptoException {
		digest.finish(Constants.EMPTY_BYTES, 0, 0);
		return digest.getDigest();
	}
}
