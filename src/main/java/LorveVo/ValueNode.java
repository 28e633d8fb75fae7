/*
 * A node that holds a single text value.
 */
package LorveVo;

public interface ValueNode {
  String getValue();

  void setValue(String value);
}
