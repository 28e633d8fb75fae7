/*
 * Raw DEFLATE (no zlib header or checksum, as ZIP entries hold it) through java.util.zip.Deflater.
 * After sync the next deflate calls flush with SYNC_FLUSH until one of them leaves room in the
 * buffer, which means the output has reached a byte-aligned sync point.
 */
package LorveVo;

import java.util.zip.Deflater;

class DeflateCompressor implements Compressor
{
	private Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
	private boolean syncing = false;

	public void setLevel(int level)
	{
		deflater.setLevel(level);
	}

	public void setInput(byte[] buf, int off, int len)
	{
		deflater.setInput(buf, off, len);
	}

	public boolean needsInput()
	{
		return deflater.needsInput();
	}

	public int deflate(byte[] buf, int off, int len)
	{
		int mode = syncing ? Deflater.SYNC_FLUSH : Deflater.NO_FLUSH;
		int bytes = deflater.deflate(buf, off, len, mode);
		// The first call after a level change only applies the level and consumes nothing.
		if (bytes == 0 && !deflater.needsInput())
			bytes = deflater.deflate(buf, off, len, mode);
		if (syncing && bytes < len)
			syncing = false;
		return bytes;
	}

	public void sync()
	{
		syncing = true;
	}

	public boolean isSynced()
	{
		return !syncing;
	}

	public void finish()
	{
		deflater.finish();
	}

	public boolean isFinished()
	{
		return deflater.finished();
	}

	/** Deflater keeps nothing back once finished. */
	public int readRemaining(byte[] buf, int off, int len)
	{
		return 0;
	}
}
