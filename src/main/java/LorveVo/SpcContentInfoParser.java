/*
 * Encodes and parses a SEQUENCE (tag 48) made of a content-type identifier followed by an explicit
 * [0] content field (tag 160). encode writes both fields into a temporary writer and then wraps
 * them in the sequence tag.
 */
package LorveVo;

class SpcContentInfoParser extends DerObject {

	public SpcContentInfoParser() {
		tag=48;
	}

	OidField contentTypeId=new OidField();
	ExplicitField contentValue=new ExplicitField(160);

	@Override
	public void encode(DerWriter out) throws Asn1EncodingException {

		DerWriter sequence=new DerWriter();

		contentTypeId.encode(sequence);
		contentValue.encode(sequence);

		sequence.wrapWithTag(tag);

		out.write(sequence.toByteArray());
	}

	@Override
	protected int parseContent(byte[] data, int pos) {

		pos = contentTypeId.parse(data, pos);
		if (!contentTypeId.parsed) return pos;

		// The content value is parsed as a ContentValueField only when the identifier equals this
		// one string.
		if (contentTypeId.oid.equals("1.3.6.1.4.1.311.20.2.3")) {

			pos = contentValue.parseAs(data, pos, new ContentValueField());
			if (!contentValue.parsed) return pos;
		} else {
			throw new Asn1EncodingException(224, "Unrecognized Content-Type object identifier " + contentTypeId.oid);
		}

		return finishParse(data, pos);

	}
}
