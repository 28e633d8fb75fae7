/*
 * A HashAlgorithm over the JDK MessageDigest of any name, under the names the key derivation and
 * MessageHasher use: process and transformBlock hash a range and copy it to the output, update
 * hashes a range, and finish hashes a last range and keeps the digest for getDigest.
 */
package LorveVo;

public class Digester extends MessageDigestBase {
	Digester(String algorithm) throws DigestException {
		super(algorithm, null);
	}

	int process(byte[] input, int offset, int length, byte[] output, int outputOffset) throws DigestException {
		return update(input, offset, length, output, outputOffset);
	}

	int transformBlock(byte[] input, int offset, int length, byte[] output, int outputOffset) throws DigestException {
		return update(input, offset, length, output, outputOffset);
	}

	void update(byte[] input, int offset, int length) {
		processBytes(input, offset, length);
	}

	void finish(byte[] input, int offset, int length) throws DigestException {
		digestRange(input, offset, length);
	}
}
