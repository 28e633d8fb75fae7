/*
 * The coded error of Asn1RuntimeException under the name its callers use.
 */
package LorveVo;

public class EncodeException extends Asn1RuntimeException {
	public EncodeException(int code, String message) {
		super(code, message);
	}

	public EncodeException(Throwable cause) {
		super(cause);
	}
}
