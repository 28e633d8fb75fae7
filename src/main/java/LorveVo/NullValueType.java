/*
 * Declares no members, adding only a distinct subtype of ValueType.
 */
package LorveVo;

public class NullValueType extends ValueType {

}
