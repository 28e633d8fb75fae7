/*
 * Settings the host gives the library: the path resolver (none by default).
 */
package LorveVo;

public class AppConfig
{
	private static PathResolver pathResolver = null;

	public static PathResolver getPathResolver()
	{
		return pathResolver;
	}

	public static void setPathResolver(PathResolver resolver)
	{
		pathResolver = resolver;
	}
}
