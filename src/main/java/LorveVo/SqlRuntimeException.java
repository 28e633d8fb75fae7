/*
 * Unchecked error of a result set whose listener failed.
 */
package LorveVo;

public class SqlRuntimeException extends RuntimeException {

	public SqlRuntimeException(String message) {
		super(message);
	}
}
