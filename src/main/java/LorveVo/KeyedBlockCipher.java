/*
 * Block cipher that builds a four-int key schedule once in the constructor and runs a
 * caller-chosen number of rounds. processBlock picks decryption or encryption from the mode
 * inherited from the base class.
 */
package LorveVo;

class KeyedBlockCipher extends BlockCipherBase {

	private int[] keyWords = new int[4];
	private int rounds = 32;

	KeyedBlockCipher(byte[] key, byte[] initializationVector, int mode, int padding, int rounds) {
		super(initializationVector, 8, 8, mode, padding);
		CipherCore.loadKey(key, keyWords);
		this.rounds = rounds;
		// Key and IV are both marked loaded here, so no later load step is needed before blocks
		// are processed.
		keyLoaded = true;
		ivLoaded = true;
	}

	@Override
	protected void processBlock() throws Exception {
		// Mode values 3 and 4 run the decrypt routine on the current block; every other mode value
		// encrypts it.
		if (this.mode == 4 || this.mode == 3) {
			CipherCore.decryptBlock(block, keyWords, rounds);
		} else {
			CipherCore.encryptBlock(block, keyWords, rounds);
		}
	}
}
