/*
 * DerReader under the name the stream-style codecs (AsnObject) and two key decoders use. Every tag
 * call is deferred like setTag: the tag wraps the content when the bytes are taken out. A nested
 * buffer reads the content of one element and knows that element's tag; closing it checks that
 * nothing is left and moves this buffer past the element.
 */
package LorveVo;

class Asn1Buffer extends DerReader {
	Asn1Buffer() {
	}

	Asn1Buffer(byte[] data) {
		super(data);
	}

	private Asn1Buffer(byte[] data, int tag, DerReader parent) {
		super(data, tag, parent);
	}

	void writeTag(int tag) {
		setTag(tag);
	}

	void prependTag(int tag) {
		setTag(tag);
	}

	void wrapInTag(int tag) {
		setTag(tag);
	}

	void encodeTag(int tag) {
		setTag(tag);
	}

	void writeInteger(int value, int tag) throws Asn1RuntimeException {
		writeIntTagged(value, tag);
	}

	byte[] getBytes() throws Asn1RuntimeException {
		return toBytes();
	}

	byte[] getData() throws Asn1RuntimeException {
		return toBytes();
	}

	byte[] encodedBytes() throws Asn1RuntimeException {
		return toBytes();
	}

	/** The bytes taken out always start at offset 0. */
	int getOffset() {
		return 0;
	}

	int encodedStart() {
		return 0;
	}

	int getLength() throws Asn1RuntimeException {
		return toBytes().length;
	}

	int encodedLength() throws Asn1RuntimeException {
		return toBytes().length;
	}

	/** The offset of an end-of-contents marker in the bytes taken out, for append. */
	int getPosition() throws Asn1RuntimeException {
		return buildResult().endMarkerOffset;
	}

	int getCapacity() throws Asn1RuntimeException {
		return getPosition();
	}

	int getTagFlags() throws Asn1RuntimeException {
		return getPosition();
	}

	int encodedTag() throws Asn1RuntimeException {
		return getPosition();
	}

	int getLimit() throws Asn1RuntimeException {
		return getPosition();
	}

	/** Writes length bytes from offset, with the marker offset getPosition gave for them. */
	void append(byte[] data, int offset, int length, int endMarkerOffset) throws Asn1RuntimeException {
		EncodedResult part = new EncodedResult();
		part.data = TextUtil.copyRange(data, offset, length);
		part.endMarkerOffset = endMarkerOffset;
		writeEncoded(part);
	}

	void appendEncoded(byte[] data, int offset, int length, int endMarkerOffset) throws Asn1RuntimeException {
		append(data, offset, length, endMarkerOffset);
	}

	Asn1Buffer openNested() throws Asn1RuntimeException {
		DerReader child = openChild();
		Asn1Buffer nested = new Asn1Buffer(data, tagByte, this);
		nested.pos = child.pos;
		nested.limit = child.limit;
		nested.tagByte = tagByte;
		return nested;
	}

	Asn1Buffer readNested() throws Asn1RuntimeException {
		return openNested();
	}

	Asn1Buffer openConstructed() throws Asn1RuntimeException {
		return openNested();
	}

	void closeNested() throws Asn1RuntimeException {
		skipEndOfContents();
	}

	void endNested() throws Asn1RuntimeException {
		skipEndOfContents();
	}

	void closeConstructed() throws Asn1RuntimeException {
		skipEndOfContents();
	}

	void checkFullyRead() throws Asn1RuntimeException {
		skipEndOfContents();
	}

	/** The next tag byte without consuming it, or -1 at the end. */
	int peekTag() {
		return pos < limit ? data[pos] & 0xff : -1;
	}

	/** True at the end of the content (DerReader.hasMore). */
	boolean atEnd() throws Asn1RuntimeException {
		return hasMore();
	}

	boolean isAtEnd() throws Asn1RuntimeException {
		return hasMore();
	}

	int getLastTag() {
		return tagByte;
	}

	int getTag() {
		return tagByte;
	}

	void enterSequence() throws Asn1RuntimeException {
		trimToElement();
	}

	void parseStructure() throws Asn1RuntimeException {
		trimToElement();
	}

	byte[] readBytes() throws Asn1RuntimeException {
		return readOctets();
	}

	byte[] readContents() throws Asn1RuntimeException {
		return readOctets();
	}

	boolean hasMoreElements() throws Asn1RuntimeException {
		return hasNext();
	}

	/** Steps over an end-of-contents marker when one comes next; otherwise reads nothing. */
	void skipTrailer() {
		if (pos + 1 < limit && data[pos] == 0 && data[pos + 1] == 0)
			pos += 2;
	}
}
