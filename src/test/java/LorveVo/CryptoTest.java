/*
 * Known-answer tests: fixed inputs go through each cipher or digest, the hex output is compared
 * with the published value, and ciphers then decrypt back to the input. For AES-GCM the tag from
 * encryption is passed to setIv before decrypting. Digests are checked one-shot, over a range,
 * from a stream and fed in pieces, and SHA-3 also through a clone taken midway.
 */
package LorveVo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.concurrent.Callable;
import org.junit.jupiter.api.Test;

/* Known-answer tests of the ciphers and digests: AES-GCM (GCM test case 4), AES (SP 800-38A),
 * XTEA, SHA-1/MD5, SHA-3 (FIPS 202) and HMAC (RFC 2202). */
class CryptoTest {
	/**
	 * Shared input and its known digests.
	 */
	private static final byte[] ABC = TextUtil.getBytes("abc");
	private static final String SHA1_ABC = "a9993e364706816aba3e25717850c26c9cd0d89d";
	private static final String MD5_ABC = "900150983cd24fb0d6963f7d28e17f72";

	private static final byte[] GCM_K = hex("feffe9928665731c6d6a8f9467308308");
	private static final byte[] GCM_N = hex("cafebabefacedbaddecaf888");
	private static final byte[] GCM_A = hex("feedfacedeadbeeffeedfacedeadbeefabaddad2");
	/**
	 * 28 + 32 = 60 bytes, not a whole number of 16-byte blocks.
	 */
	private static final byte[] GCM_P = hex("d9313225f88406e5a55909c5aff5269a86a7a9531534f7da2e4c303d"
			+ "8a318a721c3c0c95956809532fcf0e2449a6b525b16aedf5aa0de657ba637b39");
	private static final String GCM_C = "42831ec2217774244b7221b784d0d49ce3aa212f2c02a4e035c17e23"
			+ "29aca12e21d514b25466931c7d8f6a5aac84aa051ba30b396a0aac973d58e091";
	private static final String GCM_T = "5bc94fbc3221a5db94fae95ae7121a47";

	private static final byte[] AES_K = hex("2b7e151628aed2a6abf7158809cf4f3c");
	private static final byte[] AES_IV = hex("000102030405060708090a0b0c0d0e0f");
	private static final byte[] AES_P = hex("6bc1bee22e409f96e93d7e117393172aae2d8a571e03ac9c9eb76fac45af8e51"
			+ "30c81c46a35ce411e5fbc1191a0a52eff69f2445df4f9b17ad2b417be66c3710");

	/**
	 * Overloaded: string to bytes here, bytes to string below.
	 */
	private static byte[] hex(String s) {
		return HexFormat.of().parseHex(s);
	}

	private static String hex(byte[] b) {
		return HexFormat.of().formatHex(b);
	}

	@Test
	void aesGcmEncryptsAndDecryptsWithTag() throws Exception {
		AeadCipher gcm = AeadCipher.getInstance("AES-GCM");
		gcm.setKey(GCM_K);
		gcm.setNonce(GCM_N);
		gcm.setAssociatedData(GCM_A);
		AeadEngine enc = (AeadEngine) gcm.encrypt();
		byte[] c = enc.transformFinalBlock(GCM_P, 0, GCM_P.length);
		assertEquals(GCM_C, hex(c));
		assertEquals(GCM_T, hex(enc.getTag()));
		// The expected tag reaches the decryptor through setIv.
		gcm.setIv(enc.getTag());
		assertArrayEquals(GCM_P, gcm.decrypt().transformFinalBlock(c, 0, c.length));
		c[5] ^= 1;
		// One flipped ciphertext bit makes the tag check fail.
		assertThrows(CryptoException.class, () -> gcm.decrypt().transformFinalBlock(c, 0, c.length));
	}

	@Test
	void aesGcmNamesTagLengthsAndGeneratedKey() throws Exception {
		// Only "AES-GCM" is accepted as a name.
		assertThrows(CryptoException.class, () -> AeadCipher.getInstance("AES-CCM"));
		AeadCipher gcm = AeadCipher.getDefaultInstance();
		assertThrows(CryptoException.class, () -> gcm.setTagLength(100));
		assertThrows(CryptoException.class, () -> gcm.setIv(new byte[8]));
		gcm.setAssociatedData(GCM_A);
		gcm.setTagLength(96);
		AeadEngine enc = gcm.startEncryption(GCM_K, GCM_N, GCM_A);
		enc.transformFinalBlock(GCM_P, 0, GCM_P.length);
		// A 96-bit tag is the first 12 bytes, 24 hex characters, of the full tag.
		assertEquals(GCM_T.substring(0, 24), hex(enc.getTag()));
		gcm.setIv(enc.getTag());
		// All 60 ciphertext bytes decrypt under the shortened tag.
		assertArrayEquals(GCM_P, gcm.decrypt(GCM_K, GCM_N).transformFinalBlock(hex(GCM_C), 0, 60));

		AeadCipher fresh = AeadCipher.getInstance("AES-GCM");
		fresh.setNonce(GCM_N);
		AeadEngine generated = (AeadEngine) fresh.encrypt();
		byte[] c = generated.transformFinalBlock(ABC, 0, 3);
		// With no key set, encrypt generates a 32-byte key, which getKey returns for decryption.
		assertEquals(32, fresh.getKey().length);
		fresh.setIv(generated.getTag());
		assertArrayEquals(ABC, fresh.decrypt().transformFinalBlock(c, 0, 3));
	}

	@Test
	void aesSpecEncryptsAndDecryptsEachMode() throws Exception {
		// Indexed by mode - 1. OFB and CFB share their first block, since both start by encrypting
		// the IV.
		String[] expected = { // modes 1 CBC, 2 ECB, 3 OFB, 4 CFB
			"7649abac8119b246cee98e9b12e9197d5086cb9b507219ee95db113a917678b273bed6b8e3c1743b7116e69e222295163ff1caa1681fac09120eca307586e1a7",
			"3ad77bb40d7a3660a89ecaf32466ef97f5d3d58503b9699de785895a96fdbaaf43b1cd7f598ece23881b00e3ed0306887b0c785e27e8ad3f8223207104725dd4",
			"3b3fd92eb72dad20333449f8e83cfb4a7789508d16918f03f53c52dac54ed8259740051e9c5fecf64344f7a82260edcc304c6528f659c77866a510d9c1d6ae5e",
			"3b3fd92eb72dad20333449f8e83cfb4ac8a64537a0b3a93fcde3cdad9f1ce58b26751f67a3cbb140b1808cf187a4f4dfc04b05357c5d1c0eeac4c66f9ff7f2e6" };
		AesCipherSpec spec = new AesCipherSpec();
		spec.setKey(AES_K);
		spec.setIv(AES_IV);
		for (int mode = 1; mode <= 4; mode++) {
			spec.setMode(mode);
			byte[] c = spec.createEncryptor().transformFinalBlock(AES_P, 0, 64);
			assertEquals(expected[mode - 1], hex(c), "mode " + mode);
			assertArrayEquals(AES_P, spec.createDecryptor().transformFinalBlock(c, 0, 64), "mode " + mode);
		}
		// OFB and CFB take a short last block
		byte[] c = spec.createEncryptor().transformFinalBlock(AES_P, 0, 20);
		// The mode is still 4 from the loop; 20 bytes give the first 40 hex characters of the full
		// output, with no padding.
		assertEquals(expected[3].substring(0, 40), hex(c));
		assertArrayEquals(Arrays.copyOf(AES_P, 20), spec.createDecryptor().transformFinalBlock(c, 0, 20));

		spec.setMode(1);
		// One block under 192- and 256-bit keys.
		String[][] longKeys = {
			{ "8e73b0f7da0e6452c810f32b809079e562f8ead2522c6b7b", "4f021db243bc633d7178183a9fa071e8" },
			{ "603deb1015ca71be2b73aef0857d77811f352c073b6108d72d9810a30914dff4", "f58c4c04d6e5f1ba779eabfb5f7bfbd6" } };
		for (String[] k : longKeys) {
			spec.setKey(hex(k[0]));
			c = spec.createEncryptor().transformFinalBlock(AES_P, 0, 16);
			assertEquals(k[1], hex(c));
			assertArrayEquals(Arrays.copyOf(AES_P, 16), spec.createDecryptor().transformFinalBlock(c, 0, 16));
		}
	}

	@Test
	void aesSpecPaddingSizesAndErrors() throws Exception {
		AesCipherSpec spec = new AesCipherSpec();
		// The defaults are a 32-byte key and a 16-byte IV.
		assertEquals(32, spec.getKey().length);
		assertEquals(16, spec.getIv().length);
		// A 20-byte key and an 8-byte IV are refused.
		assertThrows(CryptoException.class, () -> spec.setKey(new byte[20]));
		assertThrows(CryptoException.class, () -> spec.setIv(new byte[8]));
		// With the default settings, 3 bytes are refused.
		assertThrows(CryptoException.class, () -> spec.createEncryptor().transformFinalBlock(ABC, 0, 3));
		spec.setKey(new byte[24]);
		spec.generateKey();
		// generateKey keeps the current length of 24.
		assertEquals(24, spec.getKey().length);
		byte[] zeros = spec.createEncryptor().transformFinalBlock(new byte[16], 0, 16);

		spec.setPadding(2);
		// With setPadding(2) the decryptor refuses the unpadded block encrypted above.
		assertThrows(CryptoException.class, () -> spec.createDecryptor().transformFinalBlock(zeros, 0, 16));
		spec.setKey(AES_K);
		spec.setIv(AES_IV);
		byte[] c = spec.createEncryptor().transformFinalBlock(ABC, 0, 3);
		// Three bytes pad out to one 16-byte block.
		assertEquals("f327e7290b9b923d29d949db2c9f75cc", hex(c));
		assertArrayEquals(ABC, spec.createDecryptor().transformFinalBlock(c, 0, 16));
		c = spec.createEncryptor().transformFinalBlock(AES_P, 0, 64);
		// 64 bytes grow to 80; hex characters from 128 on are the added fifth block.
		assertEquals("8cb82807230e1321d3fae00d18cc2012", hex(c).substring(128));
		assertArrayEquals(AES_P, spec.createDecryptor().transformFinalBlock(c, 0, 80));
	}

	@Test
	void keyedBlockCipherRunsXteaBothWays() throws Exception {
		byte[] key = hex("0123456712345678234567893456789a");
		byte[] p = hex("0102030405060708");
		byte[] c = new KeyedBlockCipher(key, null, 2, 1, 32).transformFinalBlock(p, 0, 8);
		assertEquals("8c67155b2ef91ead", hex(c));
		// Constructors with 2 and 4 form an encrypt and decrypt pair for the same key; the last
		// argument changes the result, 32 against 8.
		assertArrayEquals(p, new KeyedBlockCipher(key, null, 4, 1, 32).transformFinalBlock(c, 0, 8));
		assertEquals("9268a4f332531687", hex(new KeyedBlockCipher(key, null, 2, 1, 8).transformFinalBlock(p, 0, 8)));

		byte[] iv = hex("0001020304050607");
		byte[] p2 = hex("00112233445566778899aabbccddeeff");
		// With an IV, 1 and 3 pair up the same way over two 8-byte blocks.
		c = new KeyedBlockCipher(key, iv, 1, 1, 32).transformFinalBlock(p2, 0, 16);
		assertEquals("1fd1bf70094cc76eef6c13434e32d22a", hex(c));
		assertArrayEquals(p2, new KeyedBlockCipher(key, iv, 3, 1, 32).transformFinalBlock(c, 0, 16));
	}

	@Test
	void hashAlgorithmOneShotRangedStreamAndIncremental() throws Exception {
		HashAlgorithm sha1 = HashAlgorithm.createSha1();
		assertEquals(SHA1_ABC, hex(sha1.digest(ABC)));
		// Hashes only bytes 1 to 3, "abc".
		assertEquals(SHA1_ABC, hex(sha1.hashBytes(TextUtil.getBytes("xabcx"), 1, 3)));
		HashAlgorithm md5 = HashAlgorithm.getInstance("MD5");
		assertEquals(MD5_ABC, hex(md5.digestStream(new ByteArrayInputStream(ABC))));

		sha1.reset();
		byte[] out = new byte[1];
		// update returns the count and copies the input into the output array.
		assertEquals(1, sha1.update(ABC, 0, 1, out, 0));
		assertEquals('a', out[0]);
		// digestRange also hands back its input range, "bc", and getDigest then gives the hash of
		// all three bytes.
		assertArrayEquals(TextUtil.getBytes("bc"), sha1.digestRange(ABC, 1, 2));
		assertEquals(SHA1_ABC, hex(sha1.getDigest()));
		assertEquals(20, sha1.getDigestSize());
		// "MD5" is accepted here but "SHA-1" is refused.
		assertThrows(DigestException.class, () -> HashAlgorithm.getInstance("SHA-1"));
	}

	@Test
	void md5DigestPlainAndKeyed() throws Exception {
		assertEquals(MD5_ABC, hex(new Md5Digest().digest(ABC)));
		byte[] msg = TextUtil.getBytes("what do ya want for nothing?");
		Md5Digest hmac = new Md5Digest(TextUtil.getBytes("Jefe"));
		// The keyed constructor yields HMAC-MD5.
		assertEquals("750c783e6ab0b503eaa86e310a5db738", hex(hmac.digest(msg)));
		hmac.update(msg, 0, 4, new byte[4], 0);
		hmac.digestRange(msg, 4, msg.length - 4);
		// Split after four bytes, the input hashes to the same value.
		assertEquals("750c783e6ab0b503eaa86e310a5db738", hex(hmac.getDigest()));
	}

	@Test
	void sha3DigestsAndMidwayClones() throws Exception {
		Sha3256Digest d256 = new Sha3256Digest();
		assertSha3(d256, d256::clone, "3a985da74fe225b2045c172d6bd390bd855f086e3e9d525b46bfe24511431532");
		Sha3_224Digest d224 = new Sha3_224Digest();
		assertSha3(d224, d224::clone, "e642824c3f8cf24ad09234ee7d3c766fc9a3a5168d0c94ad73b46fdf");
	}

	private static void assertSha3(HashAlgorithm d, Callable<Object> cloner, String abcHash) throws Exception {
		assertEquals(abcHash, hex(d.digest(ABC)));
		d.reset();
		d.update(ABC, 0, 1, new byte[1], 0);
		// The clone is taken after one byte; both finish on their own with the same hash, so it
		// carries the state.
		HashAlgorithm copy = (HashAlgorithm) cloner.call();
		copy.digestRange(ABC, 1, 2);
		assertEquals(abcHash, hex(copy.getDigest()));
		d.digestRange(ABC, 1, 2);
		assertEquals(abcHash, hex(d.getDigest()));
	}

	@Test
	void hmacUtilMatchesRfc2202() throws Exception {
		// The short-key path runs through the keyed Md5Digest above; this is the key hashed first.
		MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
		byte[] longKey = new byte[80];
		Arrays.fill(longKey, (byte) 0xaa);
		byte[] msg = TextUtil.getBytes("Test Using Larger Than Block-Size Key - Hash Key First");
		// An 80-byte key exceeds the 64-byte block, so normalizeKey hashes it before the HMAC.
		assertEquals("aa4ae5e15272d00e95705637ce8a3b55ed402112",
				hex(HmacUtil.hmac(sha1, HmacUtil.normalizeKey(sha1, longKey), msg)));
	}
}
