/*
 * The [0] EXPLICIT content of a ContentInfo: TaggedValue around value.
 */
package LorveVo;

class ContentField extends TaggedValue {
	Asn1Element value;

	ContentField() {
		super(160);
	}

	@Override
	public void encode(DerReader out) throws Asn1RuntimeException {
		wrapped = value;
		super.encode(out);
	}
}
