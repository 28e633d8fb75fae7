/*
 * A DataItemException for an input value that fails validation.
 */
package LorveVo;

public class ValidationException extends DataItemException {
	public ValidationException(String message) {
		super("validation", message);
	}
}
