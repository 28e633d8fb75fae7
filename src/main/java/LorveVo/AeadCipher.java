/*
 * Base for authenticated ciphers. A subclass supplies validTagLengths and the two engine
 * factories. This class keeps the associated data, IV and tag length, and passes them to those
 * factories together with the key and nonce held by AbstractCipherSpec. getInstance maps the name
 * "AES-GCM" to AesGcmCipher and rejects every other name with CryptoException. validTagLengths
 * must be filled in before setIv or setTagLength is called, since both check against it.
 */
package LorveVo;

public abstract class AeadCipher extends AbstractCipherSpec
{
	/**
	 * The IV. Setting it through setIv() also sets the tag length to the IV's length in bits.
	 */
	protected byte[] iv = new byte[0];
	private byte[] associatedData = new byte[0];
	private int tagLength;
	protected TagLengthRange[] validTagLengths = null;
	
	public void setAssociatedData(byte[] rgbAssociatedData)
	{
		 // Cloned, so later changes to the caller's array do not alter the stored associated data.
		 associatedData =rgbAssociatedData.clone();
	}
	
	/**
	 * Sets the IV and sets the tag length to the IV's length in bits.
	 * 
	 * @param rgbIv the IV
	 */
	public void setIv(byte[] rgbIv) throws CryptoException
	{
		// Keeps the caller's array itself and derives the tag length from it; a 12-byte IV gives
		// 96 bits, and a length outside validTagLengths throws CryptoException after iv has
		// already been replaced.
		iv = rgbIv;
		setTagLength(iv.length * 8);
	}

	public int getTagLength()
	{
		return this.tagLength;
	} 

	public void setTagLength(int value) throws CryptoException
	{
		if(!isValidTagLength(value))
			throw new CryptoException("Tag length is not valid.");
		
		tagLength = value;
	}
	
	@Override
	public void setNonce(byte[] rgbNonce)
	{
		nonce =rgbNonce.clone();
	} 

	public abstract AeadEngine createCipher(byte[] key, byte[] nonce, byte[] associatedData) throws CryptoException;

	public abstract AeadEngine createCipherWithAad(byte[] key, byte[] nonce, byte[] associatedData, byte[] iv) throws CryptoException;

	@Override
	public CipherOutput encrypt() throws CryptoException
	{
		// A key is generated on first use when none is held yet, so encrypt() works without one
		// being supplied.
		if(key == null)
			generateKey();
		
		return startEncryption(key, nonce, associatedData);
	}

	@Override
	public CipherOutput decrypt() throws CryptoException
	{
		return startEncryptionWithAad(key, nonce, associatedData);
	}

	@Override
	public CipherOutput encrypt(byte[] key, byte[] nonce) throws CryptoException
	{
		return createCipher(key, nonce, associatedData);
	}

	@Override
	public CipherOutput decrypt(byte[] key, byte[] nonce) throws CryptoException
	{
		return createCipherWithAad(key, nonce, associatedData, iv);
	}

	public AeadEngine startEncryption(byte[] key, byte[] nonce, byte[] associatedData) throws CryptoException
	{
		return createCipher(key, nonce, associatedData);
	}

	public AeadEngine startEncryptionWithAad(byte[] key, byte[] nonce, byte[] associatedData) throws CryptoException
	{
		return createCipherWithAad(key, nonce, associatedData, iv);
	}

	public static AeadCipher getDefaultInstance() throws CryptoException
	{
		return getInstance("AES-GCM");
	}

	/**
	 * Gets the cipher for the named algorithm.
	 * @param cryptoAlgorithm the algorithm name
	 * @return the cipher
	 * @throws CryptoException if the algorithm is not supported
	*/
	public static AeadCipher getInstance(String cryptoAlgorithm) throws CryptoException
	{
		if(cryptoAlgorithm.equals("AES-GCM"))
			return new AesGcmCipher();
		else
		{
			throw new CryptoException("Cryptographic algorithm " + cryptoAlgorithm + " is not supported.");
		}
	}   

	private boolean isValidTagLength(int value)
	{
		boolean match =false;

		// Each range is walked from min to max by step; min 96, max 128, step 8 accepts 104 but
		// rejects 100. The break leaves only the inner loop, and match stays true afterwards.
		for(int i = 0; i < validTagLengths.length; i++)
		{
			TagLengthRange range = validTagLengths[i];

			for(int j = range.getMin(); j <= range.getMax(); j = j + range.getStep())
			{
				if(j == value)
				{
					match = true;
					break;
				}
			}
		}

		return match;
	}
}
