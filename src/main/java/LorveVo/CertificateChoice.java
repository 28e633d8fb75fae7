/*
 * Holds one of two ASN.1 alternatives, a certificate sequence or an implicitly tagged extended
 * certificate. decode peeks at the next tag to choose which member to fill, and encode writes back
 * whichever member is set.
 */
package LorveVo;

//=============================================================================
// Representation of Certificate Choices
//=============================================================================
/**
 * An object that represents a CertificateChoice. A CertificateChoice can be
 * interpreted as one of two items:<br>
 * <br>
 * <code>ExtendedCertificateOrCertificate ::= CHOICE {
 * certificate Certificate, -- X.509
 * extendedCertificate [0] IMPLICIT ExtendedCertificate }<br>
 * <br>Where Certificate is a SEQUENCE and ExtendedCertificate is a TAGGED item.</code>
 */
class CertificateChoice extends Asn1Object {
	/**
	 * Raised by encode when neither alternative is set; decode uses its own code 222 for an
	 * unexpected tag.
	 */
	public static final int CHOICE_ERROR_CODE = 226;

	//-------------------------------------------------------------------------
	// Members
	//-------------------------------------------------------------------------
	Asn1Sequence sequenceChoice  = null;
	/**
	 * At most one of the two members is non-null once decode has finished.
	 */
	Asn1Tagged   taggedChoice    = null;

	//-------------------------------------------------------------------------
	// Contructor
	//-------------------------------------------------------------------------
	/**
	 * Constuctor for a CertificateChoice.
	 */
	public CertificateChoice(){}
	
	//-------------------------------------------------------------------------
	// Method for writing the CertificateChoice to a buffer.
	//-------------------------------------------------------------------------

	/**
	 * Writes the CertificateChoice data to the provided Asn1Buffer. This
	 * method will only write a single item (either the Asn1Sequence
	 * <i>certificate</i> or the Asn1Tagged <i>extendedCertificate</i>) that was
	 * set during the read operation.
	 */
	@Override
	public void encode(Asn1Buffer ab) throws Asn1Exception {
		// Determine which member was set and print it out.
		if(sequenceChoice == null && taggedChoice == null)
			throw new Asn1Exception(CHOICE_ERROR_CODE, "None of the choices were specified in ExtendedCertificateOrCertificate.");
		else if(sequenceChoice != null) sequenceChoice.encode(ab);
		else if(taggedChoice != null) taggedChoice.encode(ab);
	}
	
	//-------------------------------------------------------------------------
	// Method for reading the CertificateChoice from a buffer.
	//-------------------------------------------------------------------------

	/**
	 * Reads the CertificateChoice data from the provided Asn1Buffer. This
	 * method will read either an Asn1Tagged (extendedCertificate, tag 0xA0) or
	 * an Asn1Sequence (certificate, tag 0x30) depending on the ASN type found
	 * in the buffer. Any other data type will result in an Asn1Exception.
	 */
	@Override
	public void decode(Asn1Buffer ab) throws Asn1Exception {
		// Fill all of the fields
		sequenceChoice  = null;
		// Both members are cleared first, so a decode that throws leaves none set and a later
		// encode fails with code 226.
		taggedChoice    = null;
		// The tag is only peeked, so the chosen member's own decode still reads it from the
		// buffer.
		if(ab.peekTag() == 0xA0){
			// Read the Asn1Tagged object.
			taggedChoice = new Asn1Tagged(); taggedChoice.decode(ab);
		}else if(ab.peekTag() == 0x30){
			// Read the Asn1Sequence object.
			sequenceChoice = new Asn1Sequence(); sequenceChoice.decode(ab);
		}else{
			// Any tag other than the two expected ones stops decoding here.
			throw new Asn1Exception(222, "Unrecognized ASN type found in ExtendedCertificateOrCertificate.");
		}
	}
	
}
