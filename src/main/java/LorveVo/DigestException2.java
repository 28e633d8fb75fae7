/*
 * The coded error of Asn1RuntimeException under the name its callers use.
 */
package LorveVo;

public class DigestException2 extends Asn1RuntimeException {
	public DigestException2(int code, String message) {
		super(code, message);
	}
}
