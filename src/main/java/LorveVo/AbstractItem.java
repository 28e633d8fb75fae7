/*
 * Base of the small named items; it holds nothing itself.
 */
package LorveVo;

public abstract class AbstractItem {
}
