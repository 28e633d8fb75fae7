/*
 * Third part of a BinaryPacketReader (the digest algorithm), kept as read and written back. One that
 * was not read is written as an AlgorithmIdentifier: the algorithm's identifier and NULL parameters.
 */
package LorveVo;

class TrailerCodec extends Asn1Element {
	ObjectIdentifier algorithm = new ObjectIdentifier();

	@Override
	public void encode(DerReader out) throws Asn1RuntimeException {
		if (contentBytes != null) {
			super.encode(out);
			return;
		}
		DerReader content = new DerReader();
		algorithm.encode(content);
		content.writeEmpty(5);
		content.beginSequence();
		out.writeEncoded(content.buildResult());
	}
}
