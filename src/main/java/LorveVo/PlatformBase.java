/*
 * Base of the classes that supply platform operations; the JDK does the work, so it holds nothing.
 */
package LorveVo;

public abstract class PlatformBase {
}
