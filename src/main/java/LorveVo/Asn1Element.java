/*
 * Base of the offset-style ASN.1 elements. decode reads one element from a byte array at an offset
 * and returns the offset after it; when the data runs short it returns where to go on, and decoded
 * stays false. The content steps chain to parseContent, which keeps the tag and content it read so
 * that encode writes the element back; subclasses override one step, or encode, for their content.
 */
package LorveVo;

class Asn1Element {
	/** The tag written; also the tag expected on decode unless tagNumber is set. 0 accepts any tag. */
	int tag;
	int tagNumber;
	boolean decoded;
	boolean parsed;
	boolean finished;
	byte[] contentBytes;
	int headerLength;
	int totalLength;
	boolean headerParsed;
	boolean indefinite;
	int parsedTag;
	int contentLength;
	/** Offset just past the content of a definite-length element. */
	int contentEnd;
	private int start;
	private boolean present = true;
	private boolean optional = true;

	public void encode(DerReader out) throws Asn1RuntimeException {
		out.writeOctets(contentBytes, tag);
	}

	public void encode(DerCodec out) throws Asn1RuntimeException {
		encode((DerReader) out);
	}

	public void encode(Asn1Builder out) throws Asn1RuntimeException {
		encode((DerReader) out);
	}

	public void encode(DerWriter out) throws Asn1RuntimeException {
		encode((DerReader) out);
	}

	public void encode(ChunkBuffer out) throws Asn1RuntimeException {
		encode((DerReader) out);
	}

	public void writeTo(DerReader out) throws Asn1RuntimeException {
		encode(out);
	}

	byte[] encode() throws Asn1RuntimeException {
		DerReader out = new DerReader();
		encode(out);
		return out.toBytes();
	}

	/** Reads the header unless an earlier call did, then the content. */
	protected int decode(byte[] data, int pos) {
		if (!headerParsed) {
			int contentPos = parseHeader(data, pos);
			if (!headerParsed)
				return pos;
			pos = contentPos;
		}
		int end = decodeContent(data, pos);
		if (finished)
			decoded = parsed = true;
		return end;
	}

	/** Reads the header, then calls decode at the content. */
	int decodeAt(byte[] data, int pos) {
		int contentPos = parseHeader(data, pos);
		if (!headerParsed)
			return pos;
		return decode(data, contentPos);
	}

	int parse(byte[] data, int pos) {
		return decode(data, pos);
	}

	protected int decodeContent(byte[] data, int pos) {
		return decodeContents(data, pos);
	}

	protected int decodeContents(byte[] data, int pos) {
		return processBlock(data, pos);
	}

	protected int processBlock(byte[] data, int pos) {
		return parseContent(data, pos);
	}

	/** Keeps the content and the tag read, once all of the content is there. */
	protected int parseContent(byte[] data, int pos) {
		if (pos + contentLength > data.length)
			return pos;
		contentBytes = TextUtil.copyRange(data, pos, contentLength);
		tag = parsedTag;
		return finishDecode(data, pos + contentLength);
	}

	/**
	 * Leaves pos unchanged, with headerParsed false, when the header is short or its tag is not the
	 * expected one (the constructed bit aside). An end-of-contents marker sets finished instead.
	 */
	protected int parseHeader(byte[] data, int pos) {
		DerReader reader = new DerReader(data);
		reader.pos = pos;
		try {
			reader.readHeader();
		} catch (Asn1RuntimeException ex) {
			return pos;
		}
		if (reader.endOfContents) {
			finished = true;
			return pos;
		}
		int expected = tagNumber != 0 ? tagNumber : tag;
		if (expected != 0 && (reader.tagByte | 0x20) != (expected | 0x20))
			return pos;
		start = pos;
		parsedTag = reader.tagByte;
		indefinite = reader.indefinite;
		contentLength = reader.length;
		headerLength = reader.pos - pos;
		contentEnd = reader.pos + reader.length;
		headerParsed = true;
		return reader.pos;
	}

	/**
	 * Ends the decode: steps over the end-of-contents marker of an indefinite length, or to the end
	 * of a definite content that was not read to its end. A definite content that a subclass read
	 * itself is kept in contentBytes too (SubjectAltName reads it from any inner element).
	 */
	int finishDecode(byte[] data, int pos) {
		if (indefinite)
			pos += 2;
		else if (headerParsed && pos < contentEnd)
			pos = contentEnd;
		if (contentBytes == null && headerParsed && !indefinite)
			contentBytes = TextUtil.copyRange(data, contentEnd - contentLength, contentLength);
		if (headerParsed)
			totalLength = pos - start;
		decoded = parsed = finished = true;
		return pos;
	}

	int completeDecode(byte[] data, int pos) {
		return finishDecode(data, pos);
	}

	int finishParse(byte[] data, int pos) {
		return finishDecode(data, pos);
	}

	/** The tag byte at pos, or -1 past the end. */
	protected int peekTag(byte[] data, int pos) {
		return pos < data.length ? data[pos] & 0xff : -1;
	}

	protected int peekTagNumber(byte[] data, int pos) {
		return peekTag(data, pos) & 0x1f;
	}

	void setTag(int tag) {
		this.tag = tag;
	}

	void setTagNumber(int tagNumber) {
		this.tagNumber = tagNumber;
	}

	void setExpectedTag(int tag) {
		tagNumber = tag;
	}

	void setPresent(boolean present) {
		this.present = present;
	}

	boolean isPresent() {
		return present;
	}

	void setOptional(boolean optional) {
		this.optional = optional;
	}

	/** A required element must have been decoded. */
	void validate() throws Asn1RuntimeException {
		if (!optional && !decoded)
			throw new Asn1RuntimeException(446, "Error decoding: missing required element.");
	}
}
