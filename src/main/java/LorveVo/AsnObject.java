/*
 * Base of the stream-style ASN.1 objects, which read from and write to an Asn1Buffer. encode and
 * decode lead to encodeTo and decodeFrom; on its own an object keeps the content and tag of the
 * element it read and writes them back. The expected tag is tagNumber, or tag when that is 0.
 */
package LorveVo;

class AsnObject {
	int tag;
	int tagNumber;
	boolean present = true;
	private boolean definite = true;
	private boolean nested;
	private byte[] contents;

	public void encode(Asn1Buffer out) throws Asn1Exception {
		encodeTo(out);
	}

	public void decode(Asn1Buffer in) throws Asn1Exception {
		decodeFrom(in);
	}

	public void encodeTo(Asn1Buffer out) throws Asn1Exception {
		out.writeOctets(contents, tag);
	}

	public void decodeFrom(Asn1Buffer in) throws Asn1Exception {
		contents = in.readOctets();
		readTag(in);
	}

	/** Takes the tag of the element last read; reads nothing. */
	void readTag(Asn1Buffer in) {
		tag = in.getLastTag();
	}

	void checkExactTag(Asn1Buffer in) throws Asn1Exception {
		int expected = tagNumber != 0 ? tagNumber : tag;
		if (in.getLastTag() != expected)
			throw new Asn1Exception(446, "Error decoding: unexpected tag " + in.getLastTag() + ".");
	}

	void checkHeader(Asn1Buffer in) throws Asn1Exception {
		checkExactTag(in);
	}

	void checkTag(Asn1Buffer in) throws Asn1Exception {
		checkExactTag(in);
	}

	void setTag(int tag) {
		this.tag = tag;
	}

	void setPresent(boolean present) {
		this.present = present;
	}

	boolean isPresent() {
		return present;
	}

	/** A plain flag for the caller; the encoding is always definite-length DER. */
	void setDefinite(boolean definite) {
		this.definite = definite;
	}

	boolean isDefinite() {
		return definite;
	}

	void setNested(boolean nested) {
		this.nested = nested;
	}
}
