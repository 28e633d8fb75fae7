/*
 * Base of the key-and-nonce ciphers: holds the key and nonce, generates a random 256-bit key, and
 * leaves encryption and decryption, with the held or with given values, to the subclass.
 */
package LorveVo;

public abstract class AbstractCipherSpec
{
	protected byte[] key;
	protected byte[] nonce;

	public byte[] getKey()
	{
		return key;
	}

	public void setKey(byte[] rgbKey)
	{
		key = rgbKey;
	}

	public abstract void setNonce(byte[] rgbNonce);

	public void generateKey() throws CryptoException
	{
		key = RandomBytes.next(32);
	}

	public abstract CipherOutput encrypt() throws CryptoException;

	public abstract CipherOutput decrypt() throws CryptoException;

	public abstract CipherOutput encrypt(byte[] key, byte[] nonce) throws CryptoException;

	public abstract CipherOutput decrypt(byte[] key, byte[] nonce) throws CryptoException;
}
