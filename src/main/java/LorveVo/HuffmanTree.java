/*
 * A canonical Huffman code (RFC 1951, 3.2.2) built from one code length per symbol, decoding
 * symbols from a BitInputStream. decodeSymbol reads the code one bit longer at a time and consumes
 * the bits only once a whole code has matched, so a short input leaves the stream as it was.
 */
package LorveVo;

public class HuffmanTree
{
	private static final int MAX_BITS = 15;

	/** count[n] is the number of codes of length n. */
	private int[] count = new int[MAX_BITS + 1];
	/** The symbols that have a code, ordered by code length and then by symbol. */
	private int[] symbols;

	public HuffmanTree(byte[] codeLengths) throws DigestException2
	{
		for (byte length : codeLengths)
			count[length]++;
		count[0] = 0;

		// A code set is over-subscribed when its lengths claim more codes than the bits allow.
		int left = 1;
		for (int length = 1; length <= MAX_BITS; length++)
		{
			left = (left << 1) - count[length];
			if (left < 0)
				throw new DigestException2(101, "Over-subscribed Huffman code lengths");
		}

		int[] offset = new int[MAX_BITS + 2];
		for (int length = 1; length <= MAX_BITS; length++)
			offset[length + 1] = offset[length] + count[length];
		symbols = new int[offset[MAX_BITS + 1]];
		for (int symbol = 0; symbol < codeLengths.length; symbol++)
			if (codeLengths[symbol] != 0)
				symbols[offset[codeLengths[symbol]]++] = symbol;
	}

	/**
	 * Returns the next symbol, or -1 without consuming any bits when the input ends inside a code.
	 */
	public int decodeSymbol(BitInputStream input) throws DigestException2
	{
		// code holds the bits read so far, first bit highest; first is the first code of the
		// current length and index the position of its symbol.
		int code = 0;
		int first = 0;
		int index = 0;
		for (int length = 1; length <= MAX_BITS; length++)
		{
			int bits = input.peekBits(length);
			if (bits == -1)
				return -1;
			code |= (bits >> (length - 1)) & 1;
			if (code - first < count[length])
			{
				input.skipBits(length);
				return symbols[index + code - first];
			}
			index += count[length];
			first = (first + count[length]) << 1;
			code <<= 1;
		}
		throw new DigestException2(101, "Invalid Huffman code");
	}
}
