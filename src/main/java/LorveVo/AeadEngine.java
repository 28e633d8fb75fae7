/*
 * One authenticated encryption or decryption over a JDK AEAD cipher that is already initialised
 * with its key, nonce and associated data. Encrypting splits the tag off the JDK's output and keeps
 * it for getTag; decrypting appends the expected tag, and a mismatch gives CryptoException.
 */
package LorveVo;

import java.security.GeneralSecurityException;
import javax.crypto.Cipher;

public class AeadEngine implements CipherOutput
{
	private final Cipher cipher;
	private final int tagBytes;
	private final byte[] expectedTag;
	private byte[] tag = new byte[0];

	/**
	 * @param expectedTag the tag to check when decrypting, or null when encrypting
	 */
	AeadEngine(Cipher cipher, int tagBytes, byte[] expectedTag)
	{
		this.cipher = cipher;
		this.tagBytes = tagBytes;
		this.expectedTag = expectedTag;
	}

	/** Returns the tag of the last encryption. */
	public byte[] getTag()
	{
		return tag;
	}

	public byte[] transformFinalBlock(byte[] in, int off, int len) throws CryptoException
	{
		try
		{
			if(expectedTag != null)
			{
				byte[] data = TextUtil.copyRange(in, off, len + expectedTag.length);
				System.arraycopy(expectedTag, 0, data, len, expectedTag.length);
				return cipher.doFinal(data, 0, data.length);
			}
			byte[] out = cipher.doFinal(in, off, len);
			tag = TextUtil.copyRange(out, out.length - tagBytes, tagBytes);
			return TextUtil.copyRange(out, 0, out.length - tagBytes);
		}
		catch(GeneralSecurityException e)
		{
			throw new CryptoException("Authenticated cipher failed: " + e.getMessage(), e);
		}
	}
}
