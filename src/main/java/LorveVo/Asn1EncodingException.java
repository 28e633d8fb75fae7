/*
 * The coded error of Asn1RuntimeException under the name its callers use.
 */
package LorveVo;

public class Asn1EncodingException extends Asn1RuntimeException {
	public Asn1EncodingException(int code, String message) {
		super(code, message);
	}
}
