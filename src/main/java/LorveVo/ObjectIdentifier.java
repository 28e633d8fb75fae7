/*
 * ASN.1 OBJECT IDENTIFIER (tag 6) held as dotted text in oid.
 */
package LorveVo;

class ObjectIdentifier extends Asn1Element {
	String oid;

	ObjectIdentifier() {
		tag = 6;
	}

	@Override
	public void encode(DerReader out) throws Asn1RuntimeException {
		out.writeOid(oid, 0);
	}

	@Override
	protected int parseContent(byte[] data, int pos) {
		int end = super.parseContent(data, pos);
		if (decoded) {
			DerReader reader = new DerReader(data);
			reader.pos = pos - headerLength;
			oid = reader.readOid();
		}
		return end;
	}
}
