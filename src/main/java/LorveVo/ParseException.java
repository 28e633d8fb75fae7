/*
 * Error found while building a script or template element: an error code, a message and the
 * element it arose at, whose name becomes the context name (none when the element is not known).
 */
package LorveVo;

public class ParseException extends DataItemException {
	public ParseException(String errorCode, String message, ScriptElement where) {
		super(errorCode, message, where instanceof XmlElement ? ((XmlElement) where).getName() : null);
	}
}
