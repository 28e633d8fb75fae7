/*
 * DerReader under the name the sequence codecs and two key decoders use. As a writer it tags its
 * content with endConstructed and hands it on with getResult and addElement; as a reader it walks
 * the elements of a key, and hasMore tells whether another element follows.
 */
package LorveVo;

class Asn1Builder extends DerReader {
	Asn1Builder() {
	}

	Asn1Builder(byte[] data) {
		super(data);
	}

	void endConstructed(int tag) {
		setTag(tag);
	}

	EncodedResult getResult() throws Asn1RuntimeException {
		return buildResult();
	}

	void addElement(EncodedResult value) throws Asn1RuntimeException {
		writeEncoded(value);
	}

	void enterSequence() throws Asn1RuntimeException {
		trimToElement();
	}

	void readSequence() throws Asn1RuntimeException {
		trimToElement();
	}

	void skipNext() throws Asn1RuntimeException {
		skipElement();
	}

	byte[] readElement() throws Asn1RuntimeException {
		return readOctets();
	}

	byte[] readContents() throws Asn1RuntimeException {
		return readOctets();
	}

	int lastTag() {
		return tagByte;
	}

	int getTag() {
		return tagByte;
	}

	String readObjectId() throws Asn1RuntimeException {
		return readOid();
	}

	/** Unlike DerReader.hasMore, true while another element follows. */
	@Override
	boolean hasMore() throws Asn1RuntimeException {
		return hasNext();
	}
}
