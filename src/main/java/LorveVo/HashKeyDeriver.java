/*
 * Stretches a seed to any number of bytes. Each block is a digest of the seed followed by a 4-byte
 * big-endian block counter, and the blocks are concatenated. The hash is chosen by name through
 * setHashAlgorithm and defaults to "SHA1".
 */
package LorveVo;

/**
 * Provides an implementation of key derivation that uses a hashing
    algorithm
 *
 */
public class HashKeyDeriver
extends KeyDerivationBase
{
    private String hashName = "SHA1";


    /**
     * Sets the base hash algorithm used to generate bytes
     * @param value the hash algorithm name
     * @throws Exception if value is null
     */
    public void setHashAlgorithm(String value) throws Exception
    {
        if (value == null)
            throw new ArgumentNullException("value");
        hashName = value;
    }

    public byte[] deriveBytes(byte[] rgbSeed, int cbReturn) 
    	throws CryptoException
    {
        if (rgbSeed == null)
            throw new ArgumentNullException("rgbSeed");
        if (cbReturn < 0)
            throw new IndexOutOfBoundsException("Argument cannot be neagtive (cbReturn).");

        // A cbReturn of 0 skips the loop and returns an empty array.
        byte[] returns = new byte[cbReturn];            

		Digester digest = DigestUtils.getDigest(hashName);
		byte[] iterator = new byte[4];
        int dwMoreIterations;
        int iDst;
        int cbSize;
        byte[] rgbTemp;

		// Block size in bytes. For a 160-bit digest this is 20, so a request for 50 bytes runs
		// blocks 0, 1 and 2 and copies 20, 20 and 10 bytes.
		int length = DigestUtils.getDigestBitLength(digest) / 8;

        dwMoreIterations = 0;
        for (iDst = 0; iDst < cbReturn; iDst += length, dwMoreIterations++) {
            // This will be used to convert the iteration count into a (BE) byte array
            iterator[0] = (byte)((dwMoreIterations) >> 24);
            iterator[1] = (byte)((dwMoreIterations) >> 16);
            iterator[2] = (byte)((dwMoreIterations) >> 8);
            iterator[3] = (byte)(dwMoreIterations);

            rgbTemp = new byte[rgbSeed.length];
            digest.transformBlock(rgbSeed, 0, rgbSeed.length, rgbTemp, 0);

            digest.update(iterator, 0, iterator.length);
            
            rgbTemp = DigestUtils.finishDigest(digest);
            
            if (length <= cbReturn - iDst)
			    cbSize = length;
			else
				cbSize = cbReturn - iDst;

            System.arraycopy(rgbTemp,0,returns,iDst,cbSize);
            // Reset so the next block's digest starts fresh instead of carrying over this block's
            // input.
            digest.reset();
        }
        
        return returns;
    }
}
