/*
 * A PKCS #7 SignedData: SEQUENCE of version, the SET of digest algorithms, the content info, the
 * [0] certificates when present, and the SET of SignerInfos.
 */
package LorveVo;

class SignedData extends SequenceType {
	HeaderCodec version = new HeaderCodec();
	TrailingElement digestAlgorithms = new TrailingElement();
	ContentInfo contentInfo = new ContentInfo();
	CertificateSet certificates = new CertificateSet();
	TrailingElement signerInfos = new TrailingElement();

	@Override
	public void encode(DerReader out) throws Asn1RuntimeException {
		DerReader sequence = new DerReader();
		version.encode(sequence);
		digestAlgorithms.encode(sequence);
		contentInfo.encode(sequence);
		if (certificates.isPresent())
			certificates.encode(sequence);
		signerInfos.encode(sequence);
		sequence.beginSequence();
		out.writeEncoded(sequence.buildResult());
	}
}
