/*
 * Base of the status entries, which can be cloned.
 */
package LorveVo;

public abstract class BaseItem implements Cloneable {
}
