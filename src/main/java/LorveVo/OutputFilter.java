/*
 * Compresses data and writes the result to a ByteSink, optionally XOR-scrambling each output byte
 * with a StreamScrambler first. deflateBlocks feeds input in chunks of at most 1000 bytes and,
 * after each chunk, pulls output through a 4096-byte buffer until the compressor asks for more
 * input. finishPartial forces a sync point and flushes, and finish ends the compressed stream and
 * flushes.
 */
package LorveVo;

import java.io.IOException;

class OutputFilter
{
	protected StreamScrambler scrambler = null;
	private byte[] buffer = null;
	protected Compressor deflater = null;
	protected ByteSink output = null;

	public OutputFilter(ByteSink os, Compressor compressor)
	{
		output = os;
		buffer = new byte[4096];
		deflater = compressor;
	}

	public OutputFilter(ByteSink os)
	{
		this(os, new DeflateCompressor());
	}

	public void setLevel(int level)
	{
		if (deflater instanceof DeflateCompressor)
			((DeflateCompressor)deflater).setLevel(level);
	}

	private int readAndPass() throws IOException
	{
		int bytes = deflater.deflate(buffer, 0, buffer.length);
		processBytes(buffer, bytes);
		return bytes;
	}

	public void processBytes(byte[] buffer, int length) throws IOException
	{
		if (scrambler != null)
		{
			for(int x = 0; x < length; x++)
			{
				// Each byte is XORed with the next key, and the scrambler is then updated with the
				// byte as it was before scrambling.
				byte scrambled = (byte)(buffer[x] ^ scrambler.nextKey());
				scrambler.update(buffer[x]);
				buffer[x] = scrambled;
			}
		}

		if (length > 0)
			output.write(buffer, 0, length);
	}

	public void deflateBlocks(byte[] buf, int offs, int len) throws IOException
	{
		while (len > 0)
		{
			int rem = (len < 1000 ? len : 1000);
			deflater.setInput(buf, offs, rem);

			while (!deflater.needsInput())
			{
				int bytes = readAndPass();
				// Getting no output while input is still pending would loop forever, so this case
				// fails instead.
				if (bytes <= 0 && !deflater.needsInput())
					throw new IOException("Failed to deflate input.");
			}

			offs += rem;
			len -= rem;
		}
	}

	public void finishPartial() throws IOException
	{
		deflater.sync();
		while (!deflater.isSynced())
			readAndPass();

		this.output.flush();
	}

	public void finish() throws IOException
	{
		this.deflater.finish();
		while (!this.deflater.isFinished())
		{
			int bytes = readAndPass();
			if (bytes <= 0 && !this.deflater.isFinished())
				throw new EncodeException(199, "Unable to deflate all input.");
		}

		int bytes = this.deflater.readRemaining(buffer, 0, buffer.length);
		if (bytes > 0)
			output.write(buffer, 0, bytes);

		output.flush();
	}
}
