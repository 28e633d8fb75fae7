/*
 * An entry of a file writer's cache; the writer keeps the cache but stores nothing in it yet.
 */
package LorveVo;

public class CacheEntry
{
}
