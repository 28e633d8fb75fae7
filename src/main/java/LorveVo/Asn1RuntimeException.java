/*
 * Unchecked coded error raised by the ASN.1 codecs and the routines built on them: a numeric code,
 * a message and, when it wraps another error, that cause. describe renders an error and its causes
 * as text for logs.
 */
package LorveVo;

public class Asn1RuntimeException extends RuntimeException {
	private int code;

	public Asn1RuntimeException(int code, String message) {
		super(message);
		this.code = code;
	}

	public Asn1RuntimeException(String message) {
		super(message);
	}

	public Asn1RuntimeException(Throwable cause) {
		super(cause.getMessage(), cause);
	}

	public int getCode() {
		return code;
	}

	/** The class and message of the error, then of each cause, one per line. */
	public static String describe(Throwable error) {
		StringBuilder text = new StringBuilder();
		for (Throwable t = error; t != null; t = t.getCause()) {
			if (t != error) text.append("\nCaused by: ");
			text.append(t.getClass().getName()).append(": ").append(t.getMessage());
			if (t.getCause() == t) break;
		}
		return text.toString();
	}
}
