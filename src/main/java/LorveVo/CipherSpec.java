/*
 * Base of the block cipher specs: holds the key and IV, checks their sizes against keySpecs and
 * ivSpecs, generates either on first use, and creates encryptors and decryptors for them with the
 * spec's mode and padding (numbered as in CipherFilter).
 */
package LorveVo;

/**
 * Holds one key and IV for a block cipher spec, accepting each only when its length in bits lies
 * in one of the allowed ranges. A missing key or IV is generated on first read by the subclass's
 * generator. The no-argument create methods pass getKey and getIv to the abstract factories, so
 * missing values are generated before a transform is built.
 */
public abstract class CipherSpec
{
    protected KeySizeRange[] keySpecs;
    protected KeySizeRange[] ivSpecs;
    protected int blockBits;
    protected int ivBits;
    protected int keyBits;
    protected int mode;
    protected int padding;
    private byte[] key;
    private byte[] iv;

    public abstract void generateKey()
        throws CryptoException;

    public abstract void generateIv()
        throws CryptoException;

    public abstract CipherTransform createEncryptor(byte key[], byte iv[])
        throws CryptoException;

    public abstract CipherTransform createDecryptor(byte key[], byte iv[])
        throws CryptoException;

    public CipherTransform createEncryptor()
        throws CryptoException
    {
        return createEncryptor(getKey(), getIv());
    }

    public CipherTransform createDecryptor()
        throws CryptoException
    {
        return createDecryptor(getKey(), getIv());
    }

    public byte[] getKey()
        throws CryptoException
    {
        // key is private, so generateKey can only fill it through setKey; if it does not, null is
        // returned.
        if (key == null)
            generateKey();
        return key;
    }

    public void setKey(byte key[])
        throws CryptoException
    {
        // Sizes are checked in bits, so a 16-byte key is tested as 128.
        checkSize(keySpecs, key.length * 8, "Key size is not valid.");
        this.key = key;
        keyBits = key.length * 8;
    }

    public byte[] getIv()
        throws CryptoException
    {
        if (iv == null)
            generateIv();
        return iv;
    }

    public void setIv(byte iv[])
        throws CryptoException
    {
        checkSize(ivSpecs, iv.length * 8, "IV size is not valid.");
        this.iv = iv;
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public void setPadding(int padding)
    {
        this.padding = padding;
    }

    private static void checkSize(KeySizeRange[] specs, int bits, String message)
        throws CryptoException
    {
        // The first range that contains the size accepts it; an empty spec array rejects every
        // size.
        for (KeySizeRange spec : specs)
            if (spec.contains(bits))
                return;
        throw new CryptoException(message);
    }
}
