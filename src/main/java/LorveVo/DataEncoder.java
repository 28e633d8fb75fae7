/*
 * A DigestInfo, what an RSA signature signs: SEQUENCE of the digest AlgorithmIdentifier and the
 * digest as an OCTET STRING.
 */
package LorveVo;

class DataEncoder extends SequenceType {
	DigestAlgorithm digestAlgorithm = new DigestAlgorithm();
	IpAddressField digest = new IpAddressField();

	@Override
	public void encode(DerReader out) throws Asn1RuntimeException {
		DerReader sequence = new DerReader();
		digestAlgorithm.encode(sequence);
		digest.encode(sequence);
		sequence.beginSequence();
		out.writeEncoded(sequence.buildResult());
	}
}
