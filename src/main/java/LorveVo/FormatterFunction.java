/*
 * Marks a class as a formatter or function the host can load by name.
 */
package LorveVo;

public interface FormatterFunction {
}
