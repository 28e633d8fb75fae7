/*
 * Marks a class as a script keyword.
 */
package LorveVo;

public interface Keyword
{
}
