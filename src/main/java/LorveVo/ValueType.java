/*
 * A value type; it holds no state or behaviour of its own, and NullValueType marks the null one.
 */
package LorveVo;

public abstract class ValueType {
}
