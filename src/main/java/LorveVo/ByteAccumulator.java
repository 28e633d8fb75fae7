/*
 * Growing byte buffer that joins appended arrays, over ByteArrayOutputStream.
 */
package LorveVo;

import java.io.ByteArrayOutputStream;

class ByteAccumulator extends ByteArrayOutputStream {
	void append(byte[] data) {
		write(data, 0, data.length);
	}

	byte[] toBytes() {
		return toByteArray();
	}
}
