/*
 * Checked error of the data items, operations, scripts and functions: an error code, a message and
 * the name of the context (item or element) it arose in, when known.
 */
package LorveVo;

public class DataItemException extends Exception {
	private String errorCode;
	private String contextName;

	public DataItemException(String errorCode, String message) {
		this(errorCode, message, null);
	}

	public DataItemException(String errorCode, String message, String contextName) {
		super(message);
		this.errorCode = errorCode;
		this.contextName = contextName;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getContextName() {
		return contextName;
	}
}
