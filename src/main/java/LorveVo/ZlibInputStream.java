/*
 * Reads zlib-compressed data from an underlying stream and returns it inflated, through
 * java.util.zip.Inflater. When the underlying stream has no more bytes yet, read returns what it
 * has so far (possibly 0) instead of failing, so it can be called again once more input arrives.
 * With partial read set, read also returns as soon as it has some output rather than reading on.
 */
package LorveVo;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipException;

class ZlibInputStream extends InputStream {

	private InputStream in;
	private Inflater inflater = new Inflater();
	private byte[] input = new byte[4096];
	private boolean partialRead = false;

	public ZlibInputStream(InputStream in) {
		this.in = in;
	}

	public void setPartialRead(boolean partialRead) {
		this.partialRead = partialRead;
	}

	/** Inflater finds sync-flush points by itself, so there is nothing to switch on. */
	public void setSyncFlush(boolean syncFlush) {
	}

	public int read() throws IOException {
		byte[] one = new byte[1];
		return read(one, 0, 1) == 1 ? one[0] & 0xff : -1;
	}

	public int read(byte[] b, int off, int len) throws IOException {
		int total = 0;
		try {
			while (total < len && !inflater.finished()) {
				if (inflater.needsInput()) {
					if (partialRead && total > 0)
						break;
					int n = in.read(input, 0, input.length);
					if (n <= 0)
						break;
					inflater.setInput(input, 0, n);
				}
				int n = inflater.inflate(b, off + total, len - total);
				// No output while input is pending means a preset dictionary is wanted.
				if (n == 0 && !inflater.needsInput())
					break;
				total += n;
			}
		} catch (DataFormatException e) {
			throw new ZipException(e.getMessage());
		}
		return (total == 0 && inflater.finished()) ? -1 : total;
	}

	public void close() throws IOException {
		inflater.end();
		in.close();
	}
}
