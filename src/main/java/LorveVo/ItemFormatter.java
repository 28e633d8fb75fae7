/*
 * Marks a class as an item formatter the host can load by name.
 */
package LorveVo;

public interface ItemFormatter
{
}
