/*
 * A PKCS #7 ContentInfo: SEQUENCE of the content type's identifier and, when present, the [0]
 * EXPLICIT content.
 */
package LorveVo;

class ContentInfo extends SequenceType {
	ObjectIdentifier contentType = new ObjectIdentifier();
	ContentField content = new ContentField();

	@Override
	public void encode(DerReader out) throws Asn1RuntimeException {
		DerReader sequence = new DerReader();
		contentType.encode(sequence);
		if (content.isPresent())
			content.encode(sequence);
		sequence.beginSequence();
		out.writeEncoded(sequence.buildResult());
	}
}
