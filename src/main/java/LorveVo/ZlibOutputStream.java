/*
 * Writes zlib-compressed data to an underlying stream through java.util.zip.Deflater. With sync
 * flush set, flush ends the output so far on a byte boundary, so a reader can decode everything
 * written up to that point; close finishes the stream.
 */
package LorveVo;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

class ZlibOutputStream extends DeflaterOutputStream {

	private boolean syncFlush = false;

	public ZlibOutputStream(OutputStream out) {
		super(out);
	}

	public void setSyncFlush(boolean syncFlush) {
		this.syncFlush = syncFlush;
	}

	public void setLevel(int level) {
		def.setLevel(level);
	}

	public void flush() throws IOException {
		if (syncFlush && !def.finished()) {
			// A full buffer may leave output pending, so deflate again until it comes back short.
			int length;
			do {
				length = def.deflate(buf, 0, buf.length, Deflater.SYNC_FLUSH);
				out.write(buf, 0, length);
			} while (length == buf.length);
		}
		out.flush();
	}
}
