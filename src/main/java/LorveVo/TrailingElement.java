/*
 * A SET (tag 49) of elements of any kind, such as the values of an attribute. Children are written
 * through a DerCodec, so that a child encoding for DerCodec (ChainedTransform) is reached.
 */
package LorveVo;

class TrailingElement extends SequenceOf {
	TrailingElement() {
		tag = 49;
	}

	/** The key parameters do not change what is read or written. */
	TrailingElement(KeyParameters params) {
		this();
	}

	void add(Asn1Element element) {
		elements.add(element);
	}

	@Override
	protected Asn1Element createElement() {
		return new Asn1Element();
	}

	@Override
	public void encode(DerReader out) throws Asn1RuntimeException {
		DerCodec content = new DerCodec();
		for (int i = 0; i < elements.size(); i++)
			((Asn1Element) elements.get(i)).encode(content);
		content.setTag(tag);
		out.writeEncoded(content.buildResult());
	}
}
