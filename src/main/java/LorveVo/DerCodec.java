/*
 * DerReader under the name the attribute codecs and the DSA public key decoder use: writeRaw takes
 * a built result, and the reader side enters a sequence and reads elements with their tags.
 */
package LorveVo;

class DerCodec extends DerReader {
	DerCodec() {
	}

	DerCodec(byte[] data) {
		super(data);
	}

	void writeRaw(EncodedResult value) throws Asn1RuntimeException {
		writeEncoded(value);
	}

	/** Makes the content of the next element the whole buffer. */
	void enterSequence() throws Asn1RuntimeException {
		trimToElement();
	}

	byte[] readElement() throws Asn1RuntimeException {
		return readOctets();
	}

	int lastTag() {
		return tagByte;
	}
}
