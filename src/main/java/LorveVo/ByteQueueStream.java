/*
 * An input stream over a queue of bytes: reads take bytes from the front, and append adds more at
 * the end, so a reader that found the queue empty can read again after the next append.
 */
package LorveVo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;

class ByteQueueStream extends ByteArrayInputStream {

	public ByteQueueStream(byte[] data) {
		super(data);
	}

	public synchronized void append(byte[] data, int start, int length) throws IOException {
		// The unread bytes move to the front of a new array and the appended bytes follow them.
		byte[] joined = Arrays.copyOfRange(buf, pos, count + length);
		System.arraycopy(data, start, joined, count - pos, length);
		buf = joined;
		pos = 0;
		mark = 0;
		count = joined.length;
	}
}
