/*
 * The XTEA block routine: a 64-bit block and a 128-bit key as four big-endian ints, with a
 * caller-chosen number of cycles (two Feistel rounds each).
 */
package LorveVo;

import java.nio.ByteBuffer;

final class CipherCore {

	private static final int DELTA = 0x9E3779B9;

	static void loadKey(byte[] key, int[] words) {
		ByteBuffer.wrap(key).asIntBuffer().get(words, 0, 4);
	}

	static void encryptBlock(byte[] block, int[] key, int rounds) {
		ByteBuffer buffer = ByteBuffer.wrap(block);
		int v0 = buffer.getInt(0), v1 = buffer.getInt(4), sum = 0;
		for (int i = 0; i < rounds; i++) {
			v0 += (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + key[sum & 3]);
			sum += DELTA;
			v1 += (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + key[(sum >>> 11) & 3]);
		}
		buffer.putInt(0, v0).putInt(4, v1);
	}

	static void decryptBlock(byte[] block, int[] key, int rounds) {
		ByteBuffer buffer = ByteBuffer.wrap(block);
		int v0 = buffer.getInt(0), v1 = buffer.getInt(4), sum = DELTA * rounds;
		for (int i = 0; i < rounds; i++) {
			v1 -= (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + key[(sum >>> 11) & 3]);
			sum -= DELTA;
			v0 -= (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + key[sum & 3]);
		}
		buffer.putInt(0, v0).putInt(4, v1);
	}
}
