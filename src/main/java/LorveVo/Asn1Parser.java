/*
 * DerReader under the name the RSA private key decoder and EncoderFilter use: reads a key's
 * elements, and as a writer takes what a filter encodes.
 */
package LorveVo;

class Asn1Parser extends DerReader {
	Asn1Parser() {
	}

	Asn1Parser(byte[] data) {
		super(data);
	}

	void readSequence() throws Asn1RuntimeException {
		trimToElement();
	}

	byte[] readContents() throws Asn1RuntimeException {
		return readOctets();
	}

	int getTag() {
		return tagByte;
	}

	String readObjectId() throws Asn1RuntimeException {
		return readOid();
	}
}
