/*
 * Checked error of the message digests: an unsupported or unavailable hash algorithm. A
 * CryptoException, so one catch covers ciphers and digests.
 */
package LorveVo;

public class DigestException extends CryptoException
{
	public DigestException(String message)
	{
		super(message);
	}
}
