/*
 * A signer's X.509 certificate with the RSA private key that signs for it and the certificates of
 * its issuers, read with the JDK's CertificateFactory.
 */
package LorveVo;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

class SigningCertificate {
	private final X509Certificate certificate;
	private final RsaPrivateKey signingKey;
	private final SigningCertificate[] issuers;

	/** issuers: the chain above the certificate, nearest first; their keys may be null. */
	SigningCertificate(byte[] encoded, RsaPrivateKey signingKey, SigningCertificate... issuers) throws CertificateException {
		certificate = read(encoded);
		this.signingKey = signingKey;
		this.issuers = issuers;
	}

	static X509Certificate read(byte[] encoded) throws CertificateException {
		return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(encoded));
	}

	byte[] getEncoded() throws CertificateEncodingException {
		return certificate.getEncoded();
	}

	String getIssuerName() {
		return certificate.getIssuerX500Principal().getName();
	}

	/** In hexadecimal. */
	String getSerialNumber() {
		return certificate.getSerialNumber().toString(16);
	}

	/** The certificate itself, then its issuers. */
	SigningCertificate[] getChain() {
		SigningCertificate[] chain = new SigningCertificate[issuers.length + 1];
		chain[0] = this;
		System.arraycopy(issuers, 0, chain, 1, issuers.length);
		return chain;
	}

	RsaPrivateKey getSigningKey() {
		return signingKey;
	}

	/** The domain parameters of the signing key; an RSA key has none. */
	KeyParameters getSigningKeyParams() {
		return null;
	}
}
