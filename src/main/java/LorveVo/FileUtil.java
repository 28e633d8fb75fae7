/*
 * File name helpers: joining a folder and a name, and resolving a script name against a folder.
 * restricted is set by a host whose scripts may not use files.
 */
package LorveVo;

import java.io.File;

public class FileUtil
{
	public static boolean restricted = false;

	public static String combine(String dir, String name)
	{
		return new File(dir, name).getPath();
	}

	/** The name as given when it is absolute, else the name in dir. */
	public static String resolve(RenderContext context, String dir, String name)
	{
		return new File(name).isAbsolute() ? name : combine(dir, name);
	}

	public static boolean isRestricted()
	{
		return restricted;
	}
}
