/*
 * Encodes and parses a SEQUENCE (tag 48) of three fields in a fixed order: an identifier, a salt
 * and a signature string. Parsing stops at the first field that is not fully parsed and returns
 * its position. The second constructor builds the signature field from a SignatureSource.
 */
package LorveVo;

class SignedInfoSequence extends DerObject {

	public SignedInfoSequence() { tag=48; }
	
	IdentifierField derId= new IdentifierField();
	SaltField percSalt = new SaltField();
	SignatureStringField signString= new SignatureStringField();

	public SignedInfoSequence(SignatureSource p) {
		tag=48;
		
		signString = new SignatureStringField(p);
	}
	
	@Override
	public void encode(DerWriter out) throws Asn1EncodingException {

		DerWriter xv=new DerWriter();

		derId.encode(xv);
		percSalt.encode(xv);
		signString.encode(xv);
		

		xv.wrapWithTag(tag);

		out.write(xv.toByteArray());

	}
	
	@Override
	protected int parseContent(byte[] data, int alpos) {
		
		alpos = derId.parse(data, alpos);
		if (!derId.parsed) return alpos;

		alpos = percSalt.parse(data, alpos);
		if (!percSalt.parsed) return alpos;

		alpos = signString.parse(data, alpos);
		if (!signString.parsed) return alpos;

		return finishParse(data, alpos);
	}

	

}
