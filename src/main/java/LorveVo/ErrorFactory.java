/*
 * Builds coded errors: the message is a MessageFormat pattern filled with the arguments, if any.
 */
package LorveVo;

import java.text.MessageFormat;

public class ErrorFactory {
	public static DataItemException create(String code, String message, Object... args) {
		return new DataItemException(code, format(message, args));
	}

	public static String format(String message, Object... args) {
		return args.length == 0 ? message : MessageFormat.format(message, args);
	}
}
