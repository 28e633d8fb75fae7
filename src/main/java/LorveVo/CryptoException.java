/*
 * Checked error of the ciphers, digests and key routines: an unsupported algorithm, a bad key or
 * tag, or a JDK crypto failure given as the cause.
 */
package LorveVo;

public class CryptoException extends Exception {
	public CryptoException(String message) {
		super(message);
	}

	public CryptoException(String message, Throwable cause) {
		super(message, cause);
	}
}
