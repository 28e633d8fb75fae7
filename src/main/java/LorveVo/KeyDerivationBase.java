/*
 * Base of the key derivations: deriveBytes stretches a seed to the number of bytes asked for.
 */
package LorveVo;

public abstract class KeyDerivationBase {
	public abstract byte[] deriveBytes(byte[] seed, int length) throws CryptoException;
}
