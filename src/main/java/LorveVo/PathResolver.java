/*
 * The host's path configuration: resolves a path such as "~/events" to a folder.
 */
package LorveVo;

public interface PathResolver
{
	String resolve(String path);
}
