/*
 * AES in Galois/Counter Mode through the JDK's "AES/GCM/NoPadding": tags of 96 to 128 bits in
 * 8-bit steps, 128 by default. Decryption checks the tag held as the IV.
 */
package LorveVo;

import java.security.GeneralSecurityException;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesGcmCipher extends AeadCipher
{
	public AesGcmCipher() throws CryptoException
	{
		validTagLengths = new TagLengthRange[] { new TagLengthRange(96, 128, 8) };
		setTagLength(128);
	}

	@Override
	public AeadEngine createCipher(byte[] key, byte[] nonce, byte[] associatedData) throws CryptoException
	{
		// Null as the expected tag puts AeadEngine in encrypt mode, where it splits a tag of
		// getTagLength() / 8 bytes off the output.
		return start(Cipher.ENCRYPT_MODE, key, nonce, associatedData, getTagLength(), null);
	}

	@Override
	public AeadEngine createCipherWithAad(byte[] key, byte[] nonce, byte[] associatedData, byte[] iv) throws CryptoException
	{
		// The tag length comes from the held tag itself: a 16-byte iv gives 128 bits, and
		// AeadEngine appends those bytes to the ciphertext before doFinal.
		return start(Cipher.DECRYPT_MODE, key, nonce, associatedData, iv.length * 8, iv);
	}

	private AeadEngine start(int opmode, byte[] key, byte[] nonce, byte[] associatedData, int tagBits, byte[] tag) throws CryptoException
	{
		try
		{
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(opmode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(tagBits, nonce));
			// The associated data goes in after init and before any ciphertext, which AeadEngine
			// passes only in doFinal.
			cipher.updateAAD(associatedData);
			return new AeadEngine(cipher, tagBits / 8, tag);
		}
		catch(GeneralSecurityException | IllegalArgumentException e)
		{
			throw new CryptoException("AES-GCM cannot be started: " + e.getMessage(), e);
		}
	}
}
