/*
 * A growing byte buffer that decoded pieces are appended to and then taken out as one array.
 */
package LorveVo;

import java.io.ByteArrayOutputStream;

class ByteBuilder extends ByteArrayOutputStream {

	public void append(byte[] data, int start, int length) {
		write(data, start, length);
	}
}
