/*
 * Checked error of a file-transfer session: the server's reply code (0 when no reply was read,
 * such as on a broken connection) and a message.
 */
package LorveVo;

public class SessionException extends Exception {
	private int code;

	public SessionException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
