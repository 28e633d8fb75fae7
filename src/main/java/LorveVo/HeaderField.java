/*
 * Explicitly tagged wrapper around one stream-style object, content. It starts absent; decoding
 * marks it present.
 */
package LorveVo;

class HeaderField extends AsnObject {
	AsnObject content;

	HeaderField(int tag) {
		this.tag = tag;
		present = false;
	}

	@Override
	public void encodeTo(Asn1Buffer out) throws Asn1Exception {
		Asn1Buffer inner = new Asn1Buffer();
		content.encodeTo(inner);
		inner.setTag(tag);
		out.writeEncoded(inner.buildResult());
	}

	@Override
	public void decodeFrom(Asn1Buffer in) throws Asn1Exception {
		Asn1Buffer inner = in.openNested();
		checkExactTag(inner);
		content.decodeFrom(inner);
		inner.closeNested();
		present = true;
	}
}
