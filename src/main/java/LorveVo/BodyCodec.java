/*
 * Second part of a BinaryPacketReader (issuer and serial number), kept as read and written back.
 * One that was not read is written as the SEQUENCE of issuer and serialNumber.
 */
package LorveVo;

class BodyCodec extends Asn1Element {
	Asn1Element issuer;
	Asn1Element serialNumber;

	@Override
	public void encode(DerReader out) throws Asn1RuntimeException {
		if (contentBytes != null) {
			super.encode(out);
			return;
		}
		DerReader content = new DerReader();
		issuer.encode(content);
		serialNumber.encode(content);
		content.beginSequence();
		out.writeEncoded(content.buildResult());
	}
}
