/*
 * Holds a single compile-time constant, ENABLED, which is always true.
 */
package LorveVo;

public class DebugFlags {
   public static final boolean ENABLED = true;
}
