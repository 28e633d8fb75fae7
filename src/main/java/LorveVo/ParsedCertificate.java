/*
 * An X.509 certificate for a SignedData: parse reads it with the JDK's CertificateFactory, keeps
 * its issuer and serial number in tbs, and keeps its DER, which encode writes back unchanged.
 */
package LorveVo;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

class ParsedCertificate extends Asn1Sequence {
	/** The issuer and serial number a signer names the certificate by. */
	BodyCodec tbs = new BodyCodec();

	void parse(byte[] encoded) throws CertificateException {
		X509Certificate certificate = SigningCertificate.read(encoded);
		tbs.issuer = new Asn1Element();
		tbs.issuer.decode(certificate.getIssuerX500Principal().getEncoded(), 0);
		tbs.serialNumber = new Asn1Element();
		tbs.serialNumber.tag = 2;
		tbs.serialNumber.contentBytes = certificate.getSerialNumber().toByteArray();
		decode(new Asn1Buffer(encoded));
	}
}
