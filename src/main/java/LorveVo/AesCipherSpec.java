/*
 * Sets up an AES cipher spec: keys of 128-256 bits in 64-bit steps with a 256-bit default, a
 * 128-bit block and IV, and mode and padding values passed unchanged to the transforms it creates.
 * The generated key and IV are keyBits/8 and ivBits/8 random bytes.
 */
package LorveVo;

public class AesCipherSpec extends CipherSpec
{
    public AesCipherSpec()
    {
        keySpecs = new KeySizeRange[] { new KeySizeRange(128, 256, 64) };
        ivSpecs = new KeySizeRange[] { new KeySizeRange(128, 128, 0) };

        blockBits = 128;
        ivBits = 128;
        keyBits = 256;
        mode = 1;
        padding = 1;
    }

    @Override
    public void generateKey()
        throws CryptoException
    {
        setKey(RandomBytes.next(keyBits / 8));
    }

    @Override
    public void generateIv()
        throws CryptoException
    {
        setIv(RandomBytes.next(ivBits / 8));
    }

    @Override
    public CipherTransform createEncryptor(byte key[], byte iv[])
        throws CryptoException
    {
        return new KeyedBlockEncryptor(key, iv, mode, padding);
    }

    @Override
    public CipherTransform createDecryptor(byte key[], byte iv[])
        throws CryptoException
    {
        return new KeyedBlockCipher2(key, iv, mode, padding);
    }
}
