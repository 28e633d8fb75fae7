/*
 * ASN.1 OCTET STRING (tag 4) held in value, which is never null.
 */
package LorveVo;

class IpAddressField extends Asn1Element {
	byte[] value = new byte[0];

	IpAddressField() {
		tag = 4;
	}

	@Override
	public void encode(DerReader out) throws Asn1RuntimeException {
		out.writeOctets(value, tag);
	}

	@Override
	protected int parseContent(byte[] data, int pos) {
		int end = super.parseContent(data, pos);
		if (decoded)
			value = contentBytes;
		return end;
	}
}
