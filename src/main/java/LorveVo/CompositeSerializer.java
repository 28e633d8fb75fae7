/*
 * Encodes and decodes an ASN.1 SEQUENCE whose content is two field groups in fixed order, primary
 * then secondary. Encoding writes both groups into a scratch buffer before adding the tag.
 * Decoding reads a nested buffer, checks its tag, and rejects leftover bytes.
 */
package LorveVo;

/*
 * Class for (de-)serializing a composite ASN.1 object.
 */
class CompositeSerializer extends AsnObject {
	FieldSerializer primaryFields;
	FieldSerializer secondaryFields;

	public CompositeSerializer() {
		primaryFields = new FieldSerializer();
		secondaryFields = new FieldSerializer();

		// SEQUENCE tag with the constructed form bit
		tagNumber = 0x10 | 0x20;
	}

	@Override
	public void encodeTo(Asn1Buffer appendTo) throws Asn1Exception {
		Asn1Buffer inner = new Asn1Buffer();
		primaryFields.encodeTo(inner);
		secondaryFields.encodeTo(inner);
		inner.prependTag(tagNumber);
		appendTo.append(inner.getBytes(),
				inner.getOffset(), inner.getLength(), inner.getCapacity());
	}

	@Override
	public void decodeFrom(Asn1Buffer source) throws Asn1Exception {
		Asn1Buffer inner = source.readNested();
		checkExactTag(inner);
		// The order must mirror encodeTo, because the two groups are read back one after the other
		// from the same buffer.
		primaryFields.decodeFrom(inner);
		secondaryFields.decodeFrom(inner);
		inner.checkFullyRead();
	}
}
