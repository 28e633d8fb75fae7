/*
 * First part of a BinaryPacketReader (the SignerInfo version), kept as read and written back. One
 * that was not read is written as the INTEGER value.
 */
package LorveVo;

class HeaderCodec extends Asn1Element {
	int value;

	@Override
	public void encode(DerReader out) throws Asn1RuntimeException {
		if (contentBytes != null)
			super.encode(out);
		else
			out.writeInteger(value);
	}
}
