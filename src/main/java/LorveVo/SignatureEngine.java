/*
 * Signs a DER DigestInfo with an RSA private key given by its numbers: PKCS #1 v1.5 through the
 * JDK's NONEwithRSA.
 */
package LorveVo;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.RSAPrivateCrtKeySpec;

class SignatureEngine {
	/**
	 * An RSA key needs no domain parameters, so params is not used; nor is padded, as NONEwithRSA
	 * always pads by PKCS #1 v1.5.
	 */
	static byte[] sign(byte[] digestInfo, RsaPrivateKey key, KeyParameters params, boolean padded) throws Asn1RuntimeException {
		try {
			RSAPrivateCrtKeySpec spec = new RSAPrivateCrtKeySpec(key.modulus, key.publicExponent, key.privateExponent,
					key.primeP, key.primeQ, key.exponentP, key.exponentQ, key.coefficient);
			Signature signature = Signature.getInstance("NONEwithRSA");
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(spec));
			signature.update(digestInfo);
			return signature.sign();
		} catch (GeneralSecurityException ex) {
			throw new Asn1RuntimeException(ex);
		}
	}
}
