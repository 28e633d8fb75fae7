/*
 * Reads the strings of an SSH key blob in order: each is a big-endian 32-bit length followed by
 * that many bytes (an mpint's bytes are its two's-complement value).
 */
package LorveVo;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

class BlobReader {
	private final ByteBuffer buffer;

	BlobReader(byte[] blob) {
		buffer = ByteBuffer.wrap(blob);
	}

	/** Throws BufferUnderflowException when the blob ends before the string does. */
	byte[] readBlock() {
		int length = buffer.getInt();
		if (length < 0 || length > buffer.remaining())
			throw new BufferUnderflowException();
		byte[] block = new byte[length];
		buffer.get(block);
		return block;
	}
}
