/*
 * Gives the current date and time as SQL datetime text in the pattern yyyy-MM-dd HH:mm:ss.SSS
 * (local time), e.g. "2026-12-16 11:12:47.356". Its one caller passes an empty value and no arguments.
 */
package LorveVo;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class SqlDateFunction {
	private static final DateTimeFormatter SQL_DATETIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");

	public String format(String value, String[] args) {
		return LocalDateTime.now().format(SQL_DATETIME);
	}
}
