/*
 * Checks the key decoders, hashing helpers and signed-stream writer against keys made by the JDK
 * and files made by the openssl command. Keys come from KeyPairGenerator, openssl re-encodes them
 * into other DER layouts, and each decoder must recover the same numbers from every layout. Tests
 * that call openssl need it on the path and work inside the per-test temporary directory, where
 * the helpers exchange files such as in.der and out.der.
 */
package LorveVo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.function.Supplier;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KeysTest {
	/**
	 * Fresh temporary directory per test; openssl runs inside it, so relative file names in its
	 * arguments resolve there.
	 */
	@TempDir
	Path dir;

	/** Runs openssl in the temp dir and returns its output (stdout, then stderr); fails unless it exits 0. */
	private String openssl(String... args) throws Exception {
		// Merging stderr into stdout lets one read drain all output before waitFor, so the process
		// cannot block on a full error pipe.
		ProcessBuilder pb = new ProcessBuilder(args).directory(dir.toFile()).redirectErrorStream(true);
		pb.command().add(0, "openssl");
		Process p = pb.start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(0, p.waitFor(), out);
		return out;
	}

	/** Writes der to in.der, converts it with openssl and returns out.der. */
	private byte[] convert(byte[] der, String... args) throws Exception {
		Files.write(dir.resolve("in.der"), der);
		// Caller's arguments come first, then the six fixed input/output options, e.g. rsa
		// -traditional -outform DER -inform DER -in in.der -out out.der.
		String[] all = new String[args.length + 6];
		System.arraycopy(args, 0, all, 0, args.length);
		System.arraycopy(new String[] {"-inform", "DER", "-in", "in.der", "-out", "out.der"}, 0, all, args.length, 6);
		openssl(all);
		return Files.readAllBytes(dir.resolve("out.der"));
	}

	private static KeyPair pair(String algorithm) throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance(algorithm);
		// RSA keys are 1024 bits and DSA keys 2048.
		g.initialize(algorithm.equals("RSA") ? 1024 : 2048);
		return g.generateKeyPair();
	}

	@Test
	void rsaPrivateKeysPkcs1AndPkcs8() throws Exception {
		RSAPrivateCrtKey k = (RSAPrivateCrtKey) pair("RSA").getPrivate();
		// getEncoded gives the PKCS#8 form, and openssl rsa -traditional writes PKCS#1, so both
		// layouts are covered.
		byte[] pkcs1 = convert(k.getEncoded(), "rsa", "-traditional", "-outform", "DER");
		for (byte[] der : new byte[][] {k.getEncoded(), pkcs1}) {
			// Both RSA private key decoders must yield all eight CRT numbers and keep the given
			// password string.
			for (RsaPrivateKey r : new RsaPrivateKey[] {new PkcsRsaKey(der, "pw"), new EncryptedRsaKey(der, "pw")}) {
				assertEquals(List.of(k.getModulus(), k.getPublicExponent(), k.getPrivateExponent(), k.getPrimeP(), k.getPrimeQ(),
						k.getPrimeExponentP(), k.getPrimeExponentQ(), k.getCrtCoefficient()),
						List.of(r.modulus, r.publicExponent, r.privateExponent, r.primeP, r.primeQ, r.exponentP, r.exponentQ, r.coefficient));
				assertEquals("pw", r.password);
			}
		}
	}

	@Test
	void rsaPublicKeysX509AndPkcs1() throws Exception {
		RSAPublicKey k = (RSAPublicKey) pair("RSA").getPublic();
		// getEncoded gives the X.509 SubjectPublicKeyInfo form, and -RSAPublicKey_out gives
		// PKCS#1.
		byte[] pkcs1 = convert(k.getEncoded(), "rsa", "-pubin", "-RSAPublicKey_out", "-outform", "DER");
		for (byte[] der : new byte[][] {k.getEncoded(), pkcs1}) {
			EncryptedKeyParser r = new EncryptedKeyParser(der, "pw");
			assertEquals(List.of(k.getModulus(), k.getPublicExponent()), List.of(r.modulus, r.publicExponent));
		}
	}

	@Test
	void dsaPrivateKeysTraditionalAndPkcs8AndPublicKey() throws Exception {
		KeyPair kp = pair("DSA");
		DSAPrivateKey k = (DSAPrivateKey) kp.getPrivate();
		BigInteger y = ((DSAPublicKey) kp.getPublic()).getY();
		byte[] traditional = convert(k.getEncoded(), "dsa", "-outform", "DER");
		for (byte[] der : new byte[][] {k.getEncoded(), traditional}) {
			// Only the traditional DSA layout carries the public value y, so from PKCS#8 it is
			// expected to stay null.
			BigInteger expectedY = der == traditional ? y : null;
			DsaKeyDecoder d = new DsaKeyDecoder(der, "pw");
			assertEquals(List.of(k.getParams().getP(), k.getParams().getQ(), k.getParams().getG(), k.getX()),
					List.of(d.prime, d.subprime, d.generator, d.privateValue));
			assertEquals(expectedY, d.publicValue);
			// The second DSA decoder must agree field by field with the first.
			BerDsaKeyDecoder b = new BerDsaKeyDecoder(der, "pw");
			assertEquals(List.of(d.prime, d.subprime, d.generator, d.privateValue), List.of(b.p, b.q, b.g, b.x));
			assertEquals(expectedY, b.y);
		}
		// Decodes an X.509 DSA public key; the second argument is stored in password.
		DsaPkcs8KeyDecoder pub = new DsaPkcs8KeyDecoder(kp.getPublic().getEncoded(), "label");
		assertEquals(List.of(k.getParams().getP(), k.getParams().getQ(), k.getParams().getG(), y), List.of(pub.p, pub.q, pub.g, pub.y));
		assertEquals("label", pub.password);
	}

	/**
	 * Writes each part as a four-byte big-endian length followed by its bytes, strings as ASCII
	 * and numbers as BigInteger two's-complement bytes, the layout of SSH key blobs.
	 */
	private static byte[] blob(Object... parts) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (Object part : parts) {
			byte[] b = part instanceof String ? ((String) part).getBytes(StandardCharsets.US_ASCII) : ((BigInteger) part).toByteArray();
			out.writeInt(b.length);
			out.write(b);
		}
		return bytes.toByteArray();
	}

	@Test
	void dsaKeysFromSshBlobs() throws Exception {
		KeyPair kp = pair("DSA");
		DSAPublicKey pub = (DSAPublicKey) kp.getPublic();
		BigInteger x = ((DSAPrivateKey) kp.getPrivate()).getX();
		List<BigInteger> numbers = List.of(pub.getParams().getP(), pub.getParams().getQ(), pub.getParams().getG(), pub.getY());
		// The public blob holds the type name, then p, q, g and y.
		byte[] publicBlob = blob("ssh-dss", numbers.get(0), numbers.get(1), numbers.get(2), numbers.get(3));

		KeyBlobReader reader = new KeyBlobReader(publicBlob);
		// Reading the type name first leaves the reader at p for PbeDsaKeyParams.
		assertEquals("ssh-dss", new String(reader.readBytes(), StandardCharsets.US_ASCII));
		PbeDsaKeyParams params = new PbeDsaKeyParams(reader, "label");
		assertEquals(numbers, List.of(params.p, params.q, params.g, params.y));

		BlobReader publicReader = new BlobReader(publicBlob);
		// The type block is skipped by hand before SrpCredentials reads the numbers; the private
		// blob holds only x.
		publicReader.readBlock();
		SrpCredentials c = new SrpCredentials(publicReader, new BlobReader(blob(x)), "pw");
		assertEquals(numbers, List.of(c.p, c.q, c.g, c.y));
		assertEquals(x, c.x);
		// y = g^x mod p confirms the private value matches the public numbers.
		assertEquals(c.y, c.g.modPow(c.x, c.p));
	}

	@Test
	void structuralFailuresGiveCode280() {
		byte[] junk = {0x30, 0x05, 0x02, 0x01};
		byte[] shortBlob = {0, 0, 0, 9, 1};
		List<Supplier<Object>> decoders = List.of(() -> new PkcsRsaKey(junk, ""), () -> new EncryptedRsaKey(junk, ""),
				() -> new EncryptedKeyParser(junk, ""), () -> new DsaKeyDecoder(junk, ""), () -> new BerDsaKeyDecoder(junk, ""),
				() -> new DsaPkcs8KeyDecoder(junk, ""), () -> new PbeDsaKeyParams(new KeyBlobReader(shortBlob), ""),
				() -> new SrpCredentials(new BlobReader(shortBlob), new BlobReader(shortBlob), ""));
		List<Class<?>> expected = List.of(EncodeException.class, DigestException2.class, Asn1Exception.class, Asn1Exception.class,
				EncodeException.class, Asn1RuntimeException.class, EncodeException.class, EncodeException.class);
		// Each decoder throws its own Asn1RuntimeException subclass, listed in the same order, and
		// every one carries code 280.
		for (int i = 0; i < decoders.size(); i++) {
			Asn1RuntimeException e = assertThrows(Asn1RuntimeException.class, decoders.get(i)::get);
			assertEquals(expected.get(i), e.getClass());
			assertEquals(280, e.getCode());
		}
	}

	@Test
	void mgf1WithSha1AndByName() throws Exception {
		HashKeyDeriver d = new HashKeyDeriver();
		byte[] foo = "foo".getBytes(StandardCharsets.US_ASCII);
		assertEquals("1ac907", HexFormat.of().formatHex(d.deriveBytes(foo, 3)));
		// The hex values fix the default output, and the 5-byte result starts with the 3-byte one.
		assertEquals("1ac9075cd4", HexFormat.of().formatHex(d.deriveBytes(foo, 5)));
		// A length of zero gives an empty array.
		assertEquals(0, d.deriveBytes(foo, 0).length);
		byte[] bar = "bar".getBytes(StandardCharsets.US_ASCII);
		d.setHashAlgorithm("SHA-256");
		byte[] long50 = d.deriveBytes(bar, 50);
		// The second SHA-256 block is the hash of bar followed by the four-byte counter 1, so
		// bytes 32 to 49 of a 50-byte output equal its first 18 bytes.
		MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
		sha256.update(bar);
		byte[] second = sha256.digest(new byte[] {0, 0, 0, 1});
		assertArrayEquals(Arrays.copyOf(second, 18), Arrays.copyOfRange(long50, 32, 50));
		// A null algorithm name is refused with ArgumentNullException.
		assertThrows(ArgumentNullException.class, () -> d.setHashAlgorithm(null));
	}

	@Test
	void messageHasherOneShotAndIncremental() throws Exception {
		byte[] framed = "xxabcyy".getBytes(StandardCharsets.US_ASCII);
		byte[] jdk = MessageDigest.getInstance("SHA-256").digest("abc".getBytes(StandardCharsets.US_ASCII));
		// The algorithm name is accepted in lower case.
		assertArrayEquals(jdk, MessageHasher.hash("sha-256", "abc".getBytes(StandardCharsets.US_ASCII)));
		MessageHasher h = new MessageHasher("SHA-256");
		// Updates take offset and length: bytes 2-3 and then byte 4 give abc, and the input array
		// is left unchanged.
		h.update(framed, 2, 2);
		h.update(framed, 4, 1);
		assertArrayEquals(jdk, h.doFinal());
		assertEquals("xxabcyy", new String(framed, StandardCharsets.US_ASCII));
		// fipsMode is a static switch, reset in finally so later tests are unaffected; with it on,
		// MD5 is refused with CryptoException.
		CryptoConfig.fipsMode = true;
		try {
			assertThrows(CryptoException.class, () -> MessageHasher.hash("md5", framed));
		} finally {
			CryptoConfig.fipsMode = false;
		}
	}

	/** A self-signed certificate and its key, made by openssl; the key comes back through PkcsRsaKey. */
	private SigningCertificate certificate(String name) throws Exception {
		// -nodes leaves the key unencrypted, so PkcsRsaKey is given an empty password.
		openssl("req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", name + ".key", "-out", name + ".pem", "-subj", "/CN=" + name, "-days", "2");
		// Removes the PEM armor lines and all whitespace, leaving the Base64 body to decode.
		String pem = Files.readString(dir.resolve(name + ".key")).replaceAll("-----[A-Z ]+-----|\\s", "");
		String cert = Files.readString(dir.resolve(name + ".pem")).replaceAll("-----[A-Z ]+-----|\\s", "");
		return new SigningCertificate(Base64.getDecoder().decode(cert), new PkcsRsaKey(Base64.getDecoder().decode(pem), ""));
	}

	@Test
	void smimeSignedStreamVerifiesWithOpenssl() throws Exception {
		SigningCertificate signer = certificate("signer");
		SigningCertificate second = certificate("second");
		// Both certificates go in one file so openssl can find either signer.
		Files.writeString(dir.resolve("both.pem"), Files.readString(dir.resolve("signer.pem")) + Files.readString(dir.resolve("second.pem")));
		String content = "Content-Type: text/plain\r\n\r\nHello\r\n";
		// hash selector, its JDK name, signed attributes, certificates, extra signer
		Object[][] cases = {{4, "SHA-256", true, true, null}, {1, "SHA-1", true, false, null}, {1, "SHA-1", false, true, null},
				{4, "SHA-256", true, true, second}};
		for (Object[] c : cases) {
			SignableInputStream source = new SignableInputStream(new ByteArrayInputStream(content.getBytes(StandardCharsets.US_ASCII)), (String) c[1]);
			SmimeSignedStream s = new SmimeSignedStream(source, "b1", false, (Boolean) c[2], (Boolean) c[3], false, (Integer) c[0], signer, (SigningCertificate) c[4]);
			// Reading the whole stream produces the multipart body; the timeout fails the test
			// instead of hanging if the stream never ends.
			byte[] body = assertTimeoutPreemptively(Duration.ofSeconds(10), s::readAllBytes);
			// The outer headers are added here; micalg uses the lower-cased hash name and the
			// boundary matches the b1 given to the stream.
			String headers = "MIME-Version: 1.0\r\nContent-Type: multipart/signed; protocol=\"application/pkcs7-signature\"; micalg="
					+ ((String) c[1]).toLowerCase() + "; boundary=\"b1\"\r\n\r\n";
			Files.write(dir.resolve("m.eml"), (headers + new String(body, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1));
			// -noverify skips chain checks for the self-signed certificates; openssl writes the
			// recovered content and the signer certificates to files.
			String out = openssl("smime", "-verify", "-noverify", "-in", "m.eml", "-certfile", "both.pem", "-out", "content.txt", "-signer", "signers.pem");
			assertTrue(out.contains("Verification successful"), out);
			assertEquals(content, Files.readString(dir.resolve("content.txt")));
			// Counts certificate blocks in signers.pem: one signer, or two with the extra signer.
			assertEquals(c[4] == null ? 1 : 2, Files.readString(dir.resolve("signers.pem")).split("BEGIN CERT", -1).length - 1);
			String certs = openssl("smime", "-pk7out", "-in", "m.eml");
			Files.writeString(dir.resolve("p7.pem"), certs);
			// Certificates embedded in the signature: signer appears only when the certificates
			// flag is set, and second only with an extra signer.
			String printed = openssl("pkcs7", "-in", "p7.pem", "-print_certs", "-noout");
			assertEquals((Boolean) c[3], printed.contains("CN = signer"), printed);
			assertEquals(c[4] != null, printed.contains("CN = second"), printed);
		}
	}
}
