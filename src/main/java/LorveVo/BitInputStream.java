/*
 * Reads bits least-significant first from a byte array. Input bytes are moved into the int
 * bitBuffer, whose low bitCount bits are not yet consumed. peekBits refills it one or two bytes at
 * a time, skipBits consumes, and readBits combines the two. setInput keeps the unread remainder of
 * the old input, and both it and readBytes keep an even count of bytes in the array by moving an
 * odd byte into bitBuffer.
 */
package LorveVo;

/**
 * An input stream that allows reading of individual bits or sets of bits from
 * a stream of bytes. Bit arrangements are assumed to be LSB (Least
 * significant bit) first.
 * 
 * No methods are synchronized.
 */
public class BitInputStream
{
	private byte[] buffer;
	private int position = 0;
	private int limit = 0;

	// Each time we read out a few bits, we'll shift the bit_buffer to the right
	// and decrement bit_count.
	private int bitBuffer = 0;
	/**
	 * New bytes are ORed into bitBuffer shifted left by this count, so they land above the bits
	 * still pending.
	 */
	private int bitCount = 0;

	/**
	 * Peek a number of bits from the input stream. If necessary, read one or
	 * two bytes from the input buffer.
	 * 
	 * @param n
	 *            The number of bits to read.
	 * @return An integer containing the bits that were read, or -1 if not
	 *         enough input is available.
	 */
	public int peekBits(int n)
	{
		if (bitCount < n)
		{
			if (position == limit)
				return -1;

			// Only one byte left in the input buffer
			if (position == limit - 1)
			{
				// A single last byte may still be enough. If it would not be, -1 is returned
				// without loading it.
				if (bitCount + 8 < n)
					return -1;

				bitBuffer |= (buffer[position++] & 0xff) << bitCount;
				bitCount += 8;
			}
			else
			{
				// Get 2 bytes from the input buffer
				bitBuffer |= ((buffer[position++] & 0x000000ff) | ((buffer[position++] & 0x000000ff) << 8)) << bitCount;
				bitCount += 16;
			}
		} // end of if bit_count<n

		// The mask keeps the low n bits. After loading 0xB4, 0x01 into an empty buffer, bitBuffer
		// is 0x01B4 and peekBits(3) returns 4.
		return bitBuffer & ((1 << n) - 1);
	}

	/**
	 * Skips a number of bits in the input stream. <br>
	 * Should always be called AFTER calling peekBits(), as this method does
	 * not guarantee that bits are available for skipping.
	 * 
	 * @param n
	 *            The number of bits to skip.
	 */
	public void skipBits(int n)
	{
		// Precondition: n bits must be buffered, as a successful peekBits(n) ensures; otherwise
		// bitCount goes negative.
		bitBuffer >>= (n);
		bitCount -= (n);
	}

	/**
	 * Read and skip a number of bits from the input stream.
	 * 
	 * @param n
	 *            The number of bits to read.
	 * @return An integer containing the bits that were read, or -1 if not
	 *         enough input is available.
	 * @throws DigestException2
	 *             declared for callers.
	 */
	public int readBits(int n) throws DigestException2
	{
		int ret = peekBits(n);
		if (ret != -1)
			skipBits(n);

		return ret;
	}

	/**
	 * Read and skip a number of bits from the input stream.
	 * 
	 * @param n
	 *            The number of bits to read.
	 * @return An integer containing the bits that were read, or -1 if not
	 *         enough input is available.
	 */
	public int tryReadBits(int n)
	{
		int ret = peekBits(n);
		if (ret != -1)
			skipBits(n);

		return ret;
	}

	/**
	 * Determines how many bits are currently available in the bit buffer.
	 * 
	 * @return The number of available bits.
	 */
	public int availableBits()
	{
		return bitCount;
	}

	/**
	 * Determines how many whole bytes remain in the input buffer and the bit
	 * buffer.
	 * 
	 * @return The number of available bytes.
	 */
	public int remainingBytes()
	{
		// Counts only whole bytes held in bitBuffer, so 13 buffered bits add 1.
		return (limit - position + (bitCount >> 3));
	}

	/**
	 * Align input buffer to byte boundary.
	 */
	public void alignToByte()
	{
		// Drops the bits of a partly read byte. With bitCount 13, five bits are shifted out and 8
		// remain.
		bitBuffer >>= (bitCount & 0x7);
		bitCount &= 0xfff8;
	}

	/**
	 * Tests if the input buffer contains no more bytes to read.
	 * 
	 * @return <code>true</code>, if there are no bytes to read.
	 */
	public boolean isEmpty()
	{
		return position == limit;
	}

	/**
	 * Read bytes, first from the bit buffer and then from the input buffer.
	 * 
	 * @param outputBuffer
	 *            Buffer to read into.
	 * @param offset
	 *            The index in the buffer, where to start.
	 * @param len
	 *            The maximum number of bytes to read.
	 * @return The number of bytes that were transferred.
	 */
	public int readBytes(byte[] outputBuffer, int offset, int len)
	{
		// bitCount should be a multiple of 8 here, as it is after alignToByte, because each pass
		// of the loop below removes exactly one byte.
		int bytes_read = 0;

		// Copy the bytes from the bit buffer
		while (bitCount > 0 && len > 0)
		{
			// Get the LSBs from the bit buffer
			outputBuffer[offset++] = (byte) bitBuffer;

			bitBuffer >>= 8;
			bitCount -= 8;
			len--;
			bytes_read++;
		}

		if (len == 0)
			return bytes_read;

		// Copy the remaining bytes directly from the input buffer
		int len_in_buffer = limit - position;
		// Copies at most what the input holds, so the returned count can be smaller than the len
		// requested.
		if (len > len_in_buffer)
			len = len_in_buffer;

		System.arraycopy(buffer, position, outputBuffer, offset, len);
		position += len;

		// Alignment
		if(((position - limit) & 0x1) != 0)
		{
			// Move the next byte into the bit buffer
			bitBuffer = buffer[position++] & 0xff;
			// Reached when an odd number of bytes remained. One byte moved into bitBuffer, so the
			// rest stays even for two-byte refills.
			bitCount = 8;
		}

		return bytes_read + len;
	}

	/**
	 * Sets a new input for this <code>BitInputStream</code> to read from.
	 * Unread input is kept in front of the new input.
	 * 
	 * @param buf
	 *            The input.
	 * @param off
	 *            The offset into the input array where the data starts.
	 * @param len
	 *            The number of bytes of input to use.
	 * @throws DigestException2
	 *             if the offset or length are out of range
	 */
	public void setInput(byte[] buf, int off, int len) throws DigestException2
	{
		if (position < limit)
		{
			// The unread bytes go first and the new bytes after them, so no pending input is lost.
			byte[] newBuf = new byte[len + limit - position];

			// Copy the data not read yet and the data to be added to a new buffer
			System.arraycopy(buffer, position, newBuf, 0, limit - position);
			System.arraycopy(buf, off, newBuf, limit - position, len);

			// Resolve for further processing
			off = 0;
			len = newBuf.length;
			buf = newBuf;
		}

		int end = off + len;
		if (off < 0 || end > buf.length || off > end)
			throw new DigestException2(199,"Argument out of range");

		// Cope with dangling last odd byte
		if((len & 0x1) != 0)
		{
			// An odd first byte is placed above the bits already buffered. For example, len 5 puts
			// one byte in bitBuffer and leaves four for two-byte refills.
			bitBuffer |= (buf[off++] & 0xff) << bitCount;
			bitCount += 8;
		}

		buffer = buf;
		position = off;
		limit = end;
	}
}
