/*
 * Unchecked form of a SessionException, thrown by ConnectionWrapper; the session's error is the
 * cause and gives the message.
 */
package LorveVo;

public class SessionRuntimeException extends RuntimeException {
	public SessionRuntimeException(SessionException cause) {
		super(cause.getMessage(), cause);
	}
}
