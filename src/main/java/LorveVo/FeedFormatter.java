/*
 * Marks a class as a feed formatter the host can load by name.
 */
package LorveVo;

public interface FeedFormatter
{
}
