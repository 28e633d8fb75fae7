/*
 * Encodes and parses a SEQUENCE (tag 48) of three fields in a fixed order: an identifier, a salt
 * and a signature string. Parsing stops at the first field that is not fully parsed and returns
 * its position. The second constructor builds the signature field from a SignatureSource.
 */
package LorveVo;

class SignedInfoSequence extends DerObject {

	public SignedInfoSequence() { tag=48; }
	
	IdentifierField identifier= new IdentifierField();
	SaltField salt = new SaltField();
	SignatureStringField signature= new SignatureStringField();

	public SignedInfoSequence(SignatureSource source) {
		tag=48;
		
		signature = new SignatureStringField(source);
	}
	
	@Override
	public void encode(DerWriter out) throws Asn1EncodingException {

		DerWriter sequence=new DerWriter();

		identifier.encode(sequence);
		salt.encode(sequence);
		signature.encode(sequence);
		

		sequence.wrapWithTag(tag);

		out.write(sequence.toByteArray());

	}
	
	@Override
	protected int parseContent(byte[] data, int pos) {
		
		pos = identifier.parse(data, pos);
		if (!identifier.parsed) return pos;

		pos = salt.parse(data, pos);
		if (!salt.parsed) return pos;

		pos = signature.parse(data, pos);
		if (!signature.parsed) return pos;

		return finishParse(data, pos);
	}

	

}
