/*
 * Base of the 8-byte block ciphers over CipherFilter's chaining and padding. Here the mode also
 * gives the direction: 1 CBC and 2 ECB encrypt, 3 CBC and 4 ECB decrypt.
 */
package LorveVo;

abstract class BlockCipherBase extends CipherFilter {

	protected int mode;
	/** The block that processBlock transforms in place. */
	protected byte[] block;
	protected boolean keyLoaded;
	protected boolean ivLoaded;

	BlockCipherBase(byte[] iv, int blockSize, int feedbackSize, int mode, int padding) {
		super(iv, blockSize, feedbackSize, mode > 2 ? mode - 2 : mode, padding);
		this.mode = mode;
		block = m_buffer;
		m_needsDecode = mode > 2;
	}
}
