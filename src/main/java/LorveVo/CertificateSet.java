/*
 * The [0] IMPLICIT SET of certificates of a SignedData. Each CertificateChoice writes itself through
 * an Asn1Buffer, the writer of its family.
 */
package LorveVo;

import java.util.Vector;

class CertificateSet extends Asn1Element {
	private final Vector<CertificateChoice> choices = new Vector<>();

	CertificateSet() {
		tag = 160;
	}

	void add(CertificateChoice choice) {
		choices.add(choice);
	}

	@Override
	public void encode(DerReader out) throws Asn1RuntimeException {
		Asn1Buffer content = new Asn1Buffer();
		for (CertificateChoice choice : choices)
			choice.encode(content);
		content.setTag(tag);
		out.writeEncoded(content.buildResult());
	}
}
