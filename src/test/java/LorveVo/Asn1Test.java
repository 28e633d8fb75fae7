/*
 * Round-trip tests of the ASN.1 codec classes: most tests decode fixed hex encodings, check a few
 * decoded fields, then encode again and expect the same bytes, while bad input is checked by the
 * error code it raises. The helper written runs an encode method on a fresh writer and returns
 * that writer's bytes, and most byte comparisons go through it. The certificate test needs a real
 * X.509 certificate, so one is made once per class by running the JDK's keytool into a temporary
 * PKCS12 store.
 */
package LorveVo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.HexFormat;
import java.util.function.Consumer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Asn1Test {

	@TempDir
	static Path dir;
	static X509Certificate cert;

	/**
	 * Spaces are stripped so expected encodings can be written grouped by element; "0202 012C"
	 * becomes the four bytes 02 02 01 2C.
	 */
	static byte[] hex(String s) {
		return HexFormat.of().parseHex(s.replace(" ", ""));
	}

	/** The UPN object identifier, then its explicit [0] UTF8String user@example.com. */
	static final String UPN_NAME = "060A 2B060104018237140203 A012 0C10" + HexFormat.of().formatHex("user@example.com".getBytes());

	/**
	 * Runs before any test; only the certificate test uses the result.
	 */
	@BeforeAll
	static void makeCertificate() throws Exception {
		Path ks = dir.resolve("ks.p12");
		// keytool is taken from java.home so the JDK running the tests makes the key; inheritIO
		// sends its output to the test console.
		Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
				"-genkeypair", "-keyalg", "RSA", "-alias", "t", "-dname", "CN=Test", "-keystore", ks.toString(),
				"-storetype", "PKCS12", "-storepass", "secret1", "-validity", "10").inheritIO().start();
		// A nonzero exit stops here, before loading a store that may not exist.
		assertEquals(0, p.waitFor());
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(ks)) {
			store.load(in, "secret1".toCharArray());
		}
		// The alias matches the -alias given to keytool.
		cert = (X509Certificate) store.getCertificate("t");
	}

	/** Encodes through the given writer type, as the callers do, and returns the bytes. */
	static <W extends DerReader> byte[] written(W writer, Consumer<W> encode) {
		// The generic parameter lets an encode method that takes a specific writer subtype be
		// passed as a Consumer of that subtype.
		encode.accept(writer);
		return writer.toBytes();
	}

	/** The PKCS#9 content-type attribute, built as the S/MIME signer builds it. */
	static ChainedTransform contentTypeAttribute() {
		// first holds the attribute type and second the set of values, here a single object
		// identifier; its expected DER appears in signerInfoAndItsAttributes.
		ChainedTransform ct = new ChainedTransform();
		ct.first.oid = "1.2.840.113549.1.9.3";
		ObjectIdentifier v = new ObjectIdentifier();
		v.oid = "1.2.840.113549.1.7.1";
		ct.second.add(v);
		return ct;
	}

	@Test
	void derReaderWritesAndReadsBack() {
		DerReader w = new DerReader();
		w.writeInteger(300);
		w.writeBigInteger(new byte[] {(byte) 0x80, 1});
		w.writeOid("1.2.840.113549.1.7.2", 0);
		w.writeOctets(new byte[] {'a', 'b'}, 4);
		w.writeBitString(new byte[] {0, 0x0F}, 3);
		w.writeEmpty(5);
		w.beginSequence();
		byte[] der = w.toBytes();
		// Traced: 300 is 0x012C, so 0202012C; 80 01 gains a leading 00 to stay positive,
		// 0203008001; the second argument of writeOctets and writeBitString is the tag, 04 and 03;
		// writeEmpty(5) gives 0500. beginSequence is called last and wraps all of it: 4+5+11+4+4+2
		// = 30 = 0x1E.
		assertArrayEquals(hex("30 1E 0202012C 0203008001 06092A864886F70D010702 04026162 0302000F 0500"), der);

		DerReader r = new DerReader(der);
		DerReader seq = r.openChild();
		assertEquals(300, seq.readInteger());
		// The INTEGER is read as raw content bytes 00 80 01, which BigInteger reads as 0x8001.
		assertEquals(BigInteger.valueOf(0x8001), new BigInteger(seq.readOctets()));
		assertEquals("1.2.840.113549.1.7.2", seq.readOid());
		assertArrayEquals(new byte[] {'a', 'b'}, seq.readOctets());
		// The bit string comes back with its leading unused-bits byte.
		assertArrayEquals(new byte[] {0, 0x0F}, seq.readOctets());
		seq.readNull();
		seq.skipEndOfContents();
		// openChild must have moved the outer reader past the whole sequence, so its position
		// equals the total length.
		assertEquals(der.length, r.position());
		// In DER the first content byte of a BIT STRING counts unused bits and must be 0 to 7; a
		// lone 8 is refused with code 445.
		assertEquals(445, assertThrows(Asn1RuntimeException.class, () -> w.writeBitString(new byte[] {8}, 3)).getCode());
	}

	@Test
	void derReaderReadsBerAndLongIntegers() {
		// BER with indefinite lengths: 30 80 opens the sequence, 24 80 a constructed OCTET STRING
		// whose segments 6162 and 63 end at 0000, then a primitive 0401 64, then 0000 closing the
		// sequence.
		byte[] ber = hex("30 80 24 80 0402 6162 0401 63 0000 0401 64 0000");
		DerReader r = new DerReader(ber);
		DerReader seq = r.openChild();
		// The segments are joined into one value.
		assertArrayEquals("abc".getBytes(), seq.readOctets());
		assertArrayEquals("d".getBytes(), seq.readOctets());
		// Consumes the closing 0000, so the outer position reaches the end.
		seq.skipEndOfContents();
		assertEquals(ber.length, r.position());

		// Leading zero bytes are accepted: 00 00 00 01 00 reads as 256.
		assertEquals(256, new DerReader(hex("02 05 0000000100")).readInteger());
		// 01 00 00 00 00 is 2^32, which does not fit an int, so code 446.
		assertEquals(446, assertThrows(Asn1RuntimeException.class,
				() -> new DerReader(hex("02 05 0100000000")).readInteger()).getCode());
	}

	@Test
	void certificateCodecsRoundTripAKeytoolCertificate() throws Exception {
		byte[] tbs = cert.getTBSCertificate();
		BinaryPacketWriter b = new BinaryPacketWriter();
		b.decode(new Asn1Buffer(tbs));
		assertTrue(b.headerSection.present);
		assertTrue(b.thirdFlag.isPresent());
		// Decoding and re-encoding must reproduce the to-be-signed bytes exactly.
		assertArrayEquals(tbs, written(new Asn1Buffer(), b::encode));
		b.thirdFlag.setPresent(false);
		BinaryPacketWriter b2 = new BinaryPacketWriter();
		// After clearing thirdFlag the re-encoded bytes decode with it absent, so the flag decides
		// whether that part is written.
		b2.decode(new Asn1Buffer(written(new Asn1Buffer(), b::encode)));
		assertFalse(b2.thirdFlag.isPresent());

		byte[] der = cert.getEncoded();
		ThreeFieldSequence t = new ThreeFieldSequence();
		t.decodeFrom(new Asn1Buffer(der));
		assertArrayEquals(der, written(new Asn1Buffer(), t::encodeTo));

		CertificateChoice c = new CertificateChoice();
		c.decode(new Asn1Buffer(der));
		assertNotNull(c.sequenceChoice);
		assertArrayEquals(der, written(new Asn1Buffer(), c::encode));
		// An empty SET is refused with 222; after that failed decode, encode of the same object
		// fails with 226, though it succeeded before.
		assertEquals(222, assertThrows(Asn1Exception.class, () -> c.decode(new Asn1Buffer(hex("31 00")))).getCode());
		assertEquals(226, assertThrows(Asn1Exception.class, () -> c.encode(new Asn1Buffer())).getCode());
	}

	@Test
	void signerInfoAndItsAttributes() {
		String head = "020101 3005 3000 020107 300D 0609608648016503040201 0500";
		String tail = "300D 06092A864886F70D010101 0500 0403 010203";
		String attrs = "A01A 3018 06092A864886F70D010903 310B 06092A864886F70D010701";
		// Lengths traced: head is 25 bytes and tail 20, so 45 = 0x2D; the A01A block adds 28 for
		// 73 = 0x49; the A1020500 block adds 4 for 49 = 0x31.
		for (String s : new String[] {"3049" + head + attrs + tail, "302D" + head + tail, "3031" + head + tail + "A1020500"}) {
			byte[] si = hex(s);
			BinaryPacketReader r = new BinaryPacketReader();
			// decode returns the offset it reached, here the whole input.
			assertEquals(si.length, r.decode(si, 0));
			assertEquals(s.contains("A01A"), r.leadingFlags.isPresent());
			assertEquals(s.contains("A102"), r.trailingFlags.isPresent());
			assertArrayEquals(si, r.encode());
		}
		BinaryPacketReader r = new BinaryPacketReader();
		r.decode(hex("302D" + head + tail), 0);
		r.leadingFlags.setPresent(true);
		r.leadingFlags.add(contentTypeAttribute());
		// Adding the attribute by hand yields the same bytes as decoding the variant that had it,
		// so encode recomputes the outer length from 2D to 49.
		assertArrayEquals(hex("3049" + head + attrs + tail), r.encode());

		byte[] der = written(new DerCodec(), contentTypeAttribute()::encode);
		// 11 bytes of type OID plus the 13-byte set 310B gives 24 = 0x18.
		assertArrayEquals(hex("3018 06092A864886F70D010903 310B 06092A864886F70D010701"), der);

		ChainedTransform back = new ChainedTransform();
		// decodeAt returns the end offset, equal to the length when starting at 0.
		assertEquals(der.length, back.decodeAt(der, 0));
		assertEquals("1.2.840.113549.1.9.3", back.first.oid);
		assertEquals(1, back.second.elements.size());
	}

	@Test
	void algorithmIdentifiersAndTheirSets() {
		for (String s : new String[] {"300D 06092A864886F70D01010B 0500", "300B 0609608648016503040201"}) {
			StreamEncoder e = new StreamEncoder();
			e.decodeFrom(new Asn1Buffer(hex(s)));
			// isDefinite holds only for the form with 0500, and both forms re-encode unchanged, so
			// absent parameters are not written as NULL.
			assertEquals(s.endsWith("0500"), e.parameters.isDefinite());
			assertArrayEquals(hex(s), written(new Asn1Buffer(), e::encodeTo));
		}

		// Two 15-byte identifiers, 0x1E = 30.
		byte[] set = hex("311E 300D 0609608648016503040201 0500 300D 0609608648016503040203 0500");
		DigestAlgorithmSet ds = new DigestAlgorithmSet();
		ds.decode(new Asn1Buffer(set));
		assertEquals(2, ds.count());
		assertArrayEquals(set, written(new Asn1Buffer(), ds::encode));
		// An element that is not an algorithm object makes encode fail with 222.
		ds.algorithms.add("foreign");
		assertEquals(222, assertThrows(Asn1Exception.class, () -> ds.encode(new Asn1Buffer())).getCode());

		DigestAlgorithmIdentifiers di = new DigestAlgorithmIdentifiers();
		assertEquals(set.length, di.decode(set, 0));
		assertEquals(2, di.elements.size());
		assertArrayEquals(set, written(new Asn1Builder(), di::encode));
		// An empty set reports 0 bytes consumed, not its two bytes.
		assertEquals(0, new DigestAlgorithmIdentifiers().decode(hex("3000"), 0));
		di.elements.add(new Asn1Element());
		// A blank Asn1Element in the list makes encode throw EncodeException 222.
		assertEquals(222, assertThrows(EncodeException.class, () -> di.encode(new Asn1Builder())).getCode());
	}

	@Test
	void extensionWithAndWithoutCriticalFlag() {
		// The optional BOOLEAN 0101FF adds 3 bytes: 15 = 0x0F with it, 12 = 0x0C without; the
		// OCTET STRING holds the extension value.
		for (String s : new String[] {"300F 0603551D13 0101FF 0405 30030101FF", "300C 0603551D13 0405 30030101FF"}) {
			byte[] der = hex(s);
			PipelineDecoder p = new PipelineDecoder();
			assertEquals(der.length, p.decode(der, 0));
			assertEquals("2.5.29.19", p.firstStage.oid);
			assertEquals(s.contains("0101FF 0405"), p.secondStage.isPresent());
			assertArrayEquals(der, written(new DerReader(), p::writeTo));
		}
	}

	@Test
	void subjectAltNamesBothWays() {
		// Context tags 81, 82, 86 and 87 are the GeneralName choices rfc822Name, dNSName, URI and
		// iPAddress.
		String[][] cases = {{"81", "a@example.com"}, {"82", "example.com"}, {"86", "http://x/"}, {"87", "192.168.1.1"}};
		for (String[] c : cases) {
			SubjectAltName s = new SubjectAltName();
			s.tag = Integer.parseInt(c[0], 16);
			s.text = c[1];
			byte[] der = written(new DerReader(), s::encode);
			byte[] content = c[0].equals("87") ? hex("C0A80101") : c[1].getBytes();
			assertEquals(s.tag, der[0] & 0xff);
			// Offset 2 skips the tag and a one-byte length, enough for these short values.
			assertArrayEquals(content, TextUtil.copyRange(der, 2, der.length - 2));
			SubjectAltName back = new SubjectAltName();
			assertEquals(der.length, back.decode(der, 0));
			assertEquals(c[1], back.text);
		}
		SubjectAltName upn = new SubjectAltName();
		byte[] der = hex("A020" + UPN_NAME);
		// Tag A0 is otherName; the UPN value is returned as the name's text.
		assertEquals(der.length, upn.decode(der, 0));
		assertEquals("user@example.com", upn.text);
		// An otherName of another type is still consumed whole, 0x0D + 2 = 15 bytes.
		assertEquals(15, new SubjectAltName().decode(hex("A00D 06032A0304 A006 0C0474657374"), 0));
		SubjectAltName bad = new SubjectAltName();
		bad.tag = 0x87;
		bad.text = "1.2.3";
		// "1.2.3" is not a four-part address, so encode refuses it; three content bytes under tag
		// 87 are refused when decoding.
		assertThrows(Asn1RuntimeException.class, () -> bad.encode(new DerReader()));
		assertThrows(Asn1RuntimeException.class, () -> new SubjectAltName().decode(hex("8703010203"), 0));
	}

	@Test
	void otherNameReadsOnlyTheUpn() {
		byte[] der = hex("3020" + UPN_NAME);
		OtherNameExtension o = new OtherNameExtension();
		assertEquals(der.length, o.decode(der, 0));
		assertEquals("user@example.com", new String(o.valueField.wrapped.contentBytes));
		assertArrayEquals(der, written(new DerReader(), o::encode));

		OtherNameExtension other = new OtherNameExtension();
		// A different type OID is consumed whole, but only the outer structure counts as decoded,
		// not its value.
		assertEquals(15, other.decode(hex("300D 06032A0304 A006 0C0474657374"), 0));
		assertTrue(other.decoded);
		assertFalse(other.valueField.decoded);

		byte[] spc = hex("3013 060A 2B060104018237140203 A005 0C03757840");
		SpcContentInfoParser p = new SpcContentInfoParser();
		assertEquals(spc.length, p.parse(spc, 0));
		assertArrayEquals(spc, written(new DerWriter(), p::encode));
		// Unlike OtherNameExtension, this parser refuses a type OID other than the UPN one, with
		// code 224.
		assertEquals(224, assertThrows(Asn1EncodingException.class,
				() -> new SpcContentInfoParser().parse(hex("300C 06032A0304 A005 0C03757840"), 0)).getCode());
	}

	@Test
	void octetStringInAllThreeForms() {
		IndefiniteBlockParser p = new IndefiniteBlockParser();
		// Two bytes of header, 2+2+2+1 of segments and 2 of end-of-contents make 11.
		assertEquals(11, p.decode(hex("2480 0402 6162 0401 63 0000"), 0));
		assertTrue(p.decoded);
		assertArrayEquals("abc".getBytes(), p.value);
		// Re-encoding uses the definite primitive form.
		assertArrayEquals(hex("0403 616263"), written(new DerReader(), p::encode));

		ByteArrayOutputStream got = new ByteArrayOutputStream();
		// Only writeBytes records anything; a parser given a sink hands content to it as it is
		// read.
		ByteSink sink = new ByteSink() {
			public void setFlag(boolean isRaw) {}
			public void writeBytes(byte[] b, int o, int l) { got.write(b, o, l); }
			public void writeByte(int v) {}
			public void flush() {}
			public void close() {}
		};
		new IndefiniteBlockParser(sink).decode(hex("2480 0402 6162 0401 63 0000"), 0);
		assertEquals("abc", got.toString());
		got.reset();
		byte[] two = hex("0404 61626364 0500");
		IndefiniteBlockParser pieces = new IndefiniteBlockParser(sink);
		// Given the header and two content bytes only, decode returns 4, the offset it reached,
		// and the first content already goes to the sink.
		assertEquals(4, pieces.decode(TextUtil.copyRange(two, 0, 4), 0));
		// Resumed at offset 4 it ends at 6, the end of the OCTET STRING, and leaves the following
		// 0500 unread.
		assertEquals(6, pieces.decode(two, 4));
		assertEquals("abcd", got.toString());
		got.reset();
		byte[] split = hex("2408 0402 6162 0402 6364");
		IndefiniteBlockParser segments = new IndefiniteBlockParser(sink);
		// The first call's return value is the start offset for the second, which ends the
		// constructed value at 10.
		assertEquals(10, segments.decode(split, segments.decode(TextUtil.copyRange(split, 0, 5), 0)));
		assertEquals("abcd", got.toString());

		IndefiniteBlockParser c = new IndefiniteBlockParser();
		assertEquals(10, c.decode(hex("2408 0402 6162 0402 6364"), 0));
		assertArrayEquals("abcd".getBytes(), c.value);
		assertTrue(c.decoded);

		DerReader outer = new DerReader();
		new IndefiniteBlockParser().encode(outer);
		outer.beginSequence();
		// The blank parser writes an empty indefinite 2480 0000, and the enclosing sequence is
		// then written in indefinite form too.
		assertArrayEquals(hex("3080 2480 0000 0000"), outer.toBytes());
	}

	@Test
	void streamStyleSetsSequencesAndIntegers() {
		byte[] set = hex("3108 0C026162 0C026364");
		SetOfAttributeValues s = new SetOfAttributeValues();
		s.decodeFrom(new Asn1Buffer(set));
		assertEquals(2, s.attributeValues.size());
		assertArrayEquals(set, written(new Asn1Buffer(), s::encodeTo));

		byte[] seq = hex("3006 020101 020102");
		CompositeSerializer c = new CompositeSerializer();
		c.decodeFrom(new Asn1Buffer(seq));
		assertArrayEquals(seq, written(new Asn1Buffer(), c::encodeTo));
		// A third integer is refused.
		assertThrows(Asn1RuntimeException.class, () -> new CompositeSerializer().decodeFrom(new Asn1Buffer(hex("3009 020101 020102 020103"))));

		IntegerField i = new IntegerField();
		i.value = 300;
		// 300 is 0x012C.
		assertArrayEquals(hex("0202012C"), written(new Asn1Buffer(), i::encodeTo));
		IntegerField back = new IntegerField();
		back.decodeFrom(new Asn1Buffer(hex("0202012C")));
		assertEquals(300, back.value);
		// Tag 0A in place of INTEGER's 02 is refused.
		assertThrows(Asn1Exception.class, () -> new IntegerField().decodeFrom(new Asn1Buffer(hex("0A0101"))));
	}

	@Test
	void sequenceCodecsAndFilterRoundTrip() {
		byte[] a = hex("3006 020101 0401FF");
		ChunkedReader cr = new ChunkedReader();
		assertEquals(a.length, cr.decode(a, 0));
		assertArrayEquals(a, written(new ChunkBuffer(), cr::encode));

		TwoFieldSequence t = new TwoFieldSequence();
		assertEquals(a.length, t.decode(a, 0));
		assertArrayEquals(a, written(new Asn1Builder(), t::encode));

		byte[] d = hex("3009 A0020500 3003020101");
		DualStageCodec ds = new DualStageCodec();
		assertEquals(d.length, ds.decode(d, 0));
		assertArrayEquals(d, written(new DerReader(), ds::encode));

		// 9 + 3 + 4 content bytes make 0x10 = 16.
		byte[] three = hex("3010 06072A8648CE380401 020105 31020500");
		TripleStageCodec tc = new TripleStageCodec();
		assertEquals(three.length, tc.decode(three, 0));
		assertEquals("1.2.840.10040.4.1", tc.firstStage.oid);
		assertArrayEquals(three, written(new Asn1Builder(), tc::encode));

		// 3 + 4 + 5 content bytes make 0x0C = 12.
		byte[] si = hex("300C 020101 0402AABB 0303000102");
		SignedInfoSequence s = new SignedInfoSequence();
		assertEquals(si.length, s.parse(si, 0));
		assertTrue(s.parsed);
		assertArrayEquals(si, written(new DerWriter(), s::encode));

		TwoFieldSequence shortData = new TwoFieldSequence();
		// The sequence claims 6 content bytes but 5 follow; decode returns 7, the end of input,
		// and decoded stays false.
		assertEquals(7, shortData.decode(hex("3006 020101 0401"), 0));
		assertFalse(shortData.decoded);

		byte[] der = hex("020105 0500");
		EncoderFilter f = new EncoderFilter();
		assertEquals(3, f.process(der, 0));
		assertTrue(f.done);
		// Once done, a second call at offset 3 still reports 3 and the NULL is left unread.
		assertEquals(3, f.process(der, 3));
		// init writes back only the first element.
		assertArrayEquals(hex("020105"), written(new Asn1Parser(), f::init));
	}
}
