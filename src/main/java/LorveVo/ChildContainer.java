/*
 * A script node that takes in the nodes built from its child elements.
 */
package LorveVo;

public interface ChildContainer {
  void addChild(ScriptElement child) throws ParseException;
}
