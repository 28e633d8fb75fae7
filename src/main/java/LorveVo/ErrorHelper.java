/*
 * Raises the coded errors that ErrorFactory builds: raise never returns normally.
 */
package LorveVo;

class ErrorHelper extends ErrorFactory {

	public static void raise(String code, String message, Object[] args) throws Exception {
		throw create(code, message, args);
	}
}
