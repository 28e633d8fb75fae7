/*
 * Explicitly tagged wrapper around one inner element, wrapped. decodeWrapped reads the wrapper's
 * header and decodes the given inner element from its content; encode writes wrapped inside the tag.
 */
package LorveVo;

class TaggedValue extends Asn1Element {
	Asn1Element wrapped;

	TaggedValue(int tag) {
		this.tag = tag;
	}

	int decodeWrapped(byte[] data, int pos, Asn1Element inner) {
		wrapped = inner;
		return decode(data, pos);
	}

	@Override
	protected int decodeContent(byte[] data, int pos) {
		int end = wrapped.decode(data, pos);
		if (!wrapped.decoded)
			return end;
		return finishDecode(data, end);
	}

	@Override
	public void encode(DerReader out) throws Asn1RuntimeException {
		DerReader content = new DerReader();
		wrapped.encode(content);
		content.setTag(tag);
		out.writeEncoded(content.buildResult());
	}
}
