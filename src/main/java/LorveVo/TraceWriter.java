/*
 * An output callback with one method per record shape. The shapes are pairs, quads, indexed and
 * coded text, flag arrays, two counts, a six-field record with a flag, and a byte block with an
 * index, position and length.
 */
package LorveVo;

public interface TraceWriter {
	void writeQuad(String first, String second, String third, String fourth);
	void writePair(String name, String value);
	void writeIndexedText(int index, String text);
	void writeNamedIndex(String name, int index, String value);
	void writeCodedText(int code, String text);
	void writeTaggedPair(String tag, String value);
	void writeFlags(String name, boolean[] flags);
	void writeRecord(String first, String second, String third, String fourth, String fifth, boolean flag);
	void writeIndexedPair(String name, int index, String value);
	void writeCountN(int count);
	void writeBlob(int index, long position, int length, byte[] data);
	void writeCountM(int count);
	void writeCodedPair(int code, String value);
	
}
