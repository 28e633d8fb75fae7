/*
 * The transform that an AbstractCipherSpec hands out for one encryption or decryption: it takes the
 * whole input range and returns the transformed bytes.
 */
package LorveVo;

public interface CipherOutput
{
	/**
	 * Transforms the input range in one step.
	 */
	byte[] transformFinalBlock(byte[] in, int off, int len) throws CryptoException;
}
