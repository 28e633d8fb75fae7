/*
 * Settings shared by the hashing and signing code: FIPS mode, which refuses the MD hashes, and the
 * line breaks of the MIME parts.
 */
package LorveVo;

public class CryptoConfig {
	public static boolean fipsMode = false;
	public static final String LINE_BREAK = "\r\n";
	/** Ends the signature part before the closing boundary. */
	public static final String SECTION_BREAK = "\r\n";
}
