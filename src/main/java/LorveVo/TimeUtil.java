/*
 * The current local time as text, such as 2026-12-16 11:12:47.
 */
package LorveVo;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class TimeUtil
{
	public static String now()
	{
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}
}
