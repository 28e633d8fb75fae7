/*
 * Tests of the compression classes against java.util.zip: the ZlibCodec running stream, the
 * raw-deflate OutputFilter with a sync point and a byte scrambler, and the bit-level dynamic
 * Huffman decoder. The Huffman test feeds the decoder at most three bytes at a time through shared
 * fields, so each read that runs short is resumed after more input, and decodes literals and
 * back-references by hand to compare with the source.
 */
package LorveVo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.zip.Deflater;
import java.util.zip.Inflater;
import org.junit.jupiter.api.Test;

class CompressionTest {

	static byte[] text(int lines) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < lines; i++)
			s.append("line ").append(i * 7919 % 1000).append(" of the quick brown fox, ").append(i % 13).append('\n');
		return TextUtil.getBytes(s.toString());
	}

	static byte[] inflate(byte[] data, boolean raw) throws Exception {
		Inflater inf = new Inflater(raw);
		inf.setInput(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		// Stops when inflate returns 0, either at the end of the stream or when input runs out
		// before it, as with the unfinished stream at the first check below.
		while ((n = inf.inflate(b)) > 0)
			out.write(b, 0, n);
		return out.toByteArray();
	}

	static class Sink implements ByteSink {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		public void setFlag(boolean isRaw) {}
		public void writeBytes(byte[] b, int o, int l) { bytes.write(b, o, l); }
		public void writeByte(int v) { bytes.write(v); }
		public void flush() {}
		public void close() {}
	}

	@Test
	void zlibCodecCompressesARunningStreamInChunks() throws Exception {
		byte[] in = text(400);
		ZlibCodec enc = new ZlibCodec();
		ZlibCodec dec = new ZlibCodec();
		enc.setLevel(6);
		ByteArrayOutputStream joined = new ByteArrayOutputStream();
		for (int off = 0; off < in.length; off += 5000) {
			int len = Math.min(5000, in.length - off);
			byte[] chunk = enc.compressRange(in, off, len);
			joined.write(chunk);
			assertArrayEquals(Arrays.copyOfRange(in, off, off + len), dec.decompress(chunk, 0, chunk.length));
		}
		// The chunks joined form one zlib stream, so compressRange continues a single stream
		// rather than starting a new one per chunk.
		assertArrayEquals(in, inflate(joined.toByteArray(), false));
		enc.closeCodec();
		dec.closeCodec();
	}

	@Test
	void zlibCodecWaitsForTheRestOfASplitChunkAndRefusesGarbage() {
		byte[] in = text(100);
		byte[] chunk = new ZlibCodec().compress(in);
		ZlibCodec dec = new ZlibCodec();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(dec.decompress(chunk, 0, 40));
		// The first call sees only 40 bytes and may return part of the text; the two outputs
		// together give the whole of it.
		out.writeBytes(dec.decompress(chunk, 40, chunk.length - 40));
		assertArrayEquals(in, out.toByteArray());

		byte[] bad = {0x78, (byte) 0x9c, (byte) 0xff, (byte) 0xff, (byte) 0xff, 0x00};
		// Undecodable input surfaces as EncodeException.
		assertThrows(EncodeException.class, () -> new ZlibCodec().decompress(bad, 0, bad.length));
	}

	@Test
	void outputFilterDeflatesPiecesWithASyncPoint() throws Exception {
		byte[] in = text(300);
		Sink sink = new Sink();
		OutputFilter f = new OutputFilter(sink);
		f.setLevel(9);
		int half = in.length / 2;
		f.deflateBlocks(in, 0, half);
		// Leaves everything written so far decodable while the stream stays open.
		f.finishPartial();
		// Everything written so far decodes to the first half without the end of the stream.
		assertArrayEquals(Arrays.copyOf(in, half), inflate(sink.bytes.toByteArray(), true));
		f.deflateBlocks(in, half, in.length - half);
		f.finish();
		assertArrayEquals(in, inflate(sink.bytes.toByteArray(), true));
	}

	@Test
	void outputFilterScramblesEachByte() throws Exception {
		byte[] in = text(50);
		Sink sink = new Sink();
		OutputFilter f = new OutputFilter(sink);
		f.scrambler = new StreamScrambler("secret");
		f.deflateBlocks(in, 0, in.length);
		f.finish();
		byte[] data = sink.bytes.toByteArray();
		StreamScrambler s = new StreamScrambler("secret");
		byte[] plain = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			plain[i] = (byte) (data[i] ^ s.nextKey());
			// The key state advances on the plain byte, so the update has to follow the XOR that
			// recovers it.
			s.update(plain[i]);
		}
		assertArrayEquals(in, inflate(plain, true));

		// ZIP traditional encryption: Python's zipfile decrypts eight zero bytes with "secret" to these.
		Sink zip = new Sink();
		OutputFilter z = new OutputFilter(zip);
		z.scrambler = new StreamScrambler("secret");
		z.processBytes(HexFormat.of().parseHex("c84fe786bab7341d"), 8);
		// processBytes undoes the scrambling here, turning the eight bytes back into zeros.
		assertArrayEquals(new byte[8], zip.bytes.toByteArray());
	}

	/**
	 * Shared by feed, bits and symbol; fed counts the bytes already handed over.
	 */
	byte[] stream;
	int fed;

	/**
	 * At most three bytes at a time, so decoders stop mid-structure; a request past the end fails
	 * the test.
	 */
	void feed(BitInputStream b) {
		int n = Math.min(3, stream.length - fed);
		assertTrue(n > 0, "input ran out");
		b.setInput(stream, fed, n);
		fed += n;
	}

	/**
	 * tryReadBits returns -1 while too few bits are buffered.
	 */
	int bits(BitInputStream b, int n) {
		int v;
		while ((v = b.tryReadBits(n)) == -1)
			feed(b);
		return v;
	}

	int symbol(BitInputStream b, HuffmanTree t) {
		int v;
		while ((v = t.decodeSymbol(b)) == -1)
			feed(b);
		return v;
	}

	@Test
	void dynamicHuffmanHeaderDecodesInSmallPieces() {
		byte[] in = text(1000);
		Deflater d = new Deflater(6, true);
		d.setInput(in);
		d.finish();
		stream = new byte[in.length];
		// The repetitive text shrinks well, so a buffer of the input's size holds the whole
		// stream; copyOf trims it.
		stream = Arrays.copyOf(stream, d.deflate(stream));
		fed = 0;

		BitInputStream b = new BitInputStream();
		// The first bit is the final-block flag; the next two, value 2, mark a dynamic Huffman
		// block.
		bits(b, 1);
		assertEquals(2, bits(b, 2));
		DynamicHuffmanDecoder h = new DynamicHuffmanDecoder();
		int resumes = 0;
		while (!h.decodeHeader(b)) {
			feed(b);
			resumes++;
		}
		// Over five resumes shows decodeHeader returning false when short and carrying on later.
		assertTrue(resumes > 5);
		HuffmanTree lit = h.getLiteralTree(), dist = h.getDistanceTree();

		int[] lbase = new int[29], lext = new int[29], dbase = new int[30], dext = new int[30];
		lbase[0] = 3;
		dbase[0] = 1;
		for (int i = 0; i < 30; i++) {
			dext[i] = i < 4 ? 0 : i / 2 - 1;
			if (i > 0) dbase[i] = dbase[i - 1] + (1 << dext[i - 1]);
			if (i > 0 && i < 28) lbase[i] = lbase[i - 1] + (1 << lext[i - 1]);
			// Traced: lbase runs 3..10 for codes 257..264, then lext[8] = 1 and lbase[8] = 11;
			// dbase runs 1..4, then dext[4] = 1 and dbase[5] = 7.
			if (i < 28) lext[i] = i < 8 ? 0 : i / 4 - 1;
		}
		// The last length code stands for 258 alone, so its base is set outside the doubling
		// pattern.
		lbase[28] = 258;

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		while (out.size() < 2000) {
			int s = symbol(b, lit);
			// The first 2000 bytes come before the end of the block, so end-of-block (256) must
			// not appear.
			assertNotEquals(256, s);
			if (s < 256) {
				out.write(s);
				continue;
			}
			int len = lbase[s - 257] + bits(b, lext[s - 257]);
			int ds = symbol(b, dist);
			int back = dbase[ds] + bits(b, dext[ds]);
			for (int i = 0; i < len; i++)
				out.write(out.toByteArray()[out.size() - back]);
		}
		byte[] got = out.toByteArray();
		assertArrayEquals(Arrays.copyOf(in, got.length), got);
	}

	@Test
	void badCodeLengthsAreRefused() {
		// Three codes of length 1 oversubscribe: each claims half the code space.
		DigestException2 e = assertThrows(DigestException2.class, () -> new HuffmanTree(new byte[] {1, 1, 1}));
		assertEquals(101, e.getCode());

		// hlit, hdist and hclen 0; code-length codes 16 and 0 of length 1; then a repeat (16) with no
		// length before it.
		BitInputStream b = new BitInputStream();
		b.setInput(new byte[] {0, 0x40, (byte) 0x80, 0x04}, 0, 4);
		e = assertThrows(DigestException2.class, () -> new DynamicHuffmanDecoder().decodeHeader(b));
		assertEquals(101, e.getCode());
	}
}
