/*
 * The content of a signed message: reads through from the source and digests every byte read, so
 * that getDigest gives the digest of the content once it has been read to its end.
 */
package LorveVo;

import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class SignableInputStream extends DigestInputStream {
	SignableInputStream(InputStream source, String algorithm) throws NoSuchAlgorithmException {
		super(source, MessageDigest.getInstance(algorithm));
	}

	byte[] getDigest() {
		return getMessageDigest().digest();
	}
}
