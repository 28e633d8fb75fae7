/*
 * Base of the nodes of a tree built from SQL tokens; each node is made from the token reader that
 * holds its text.
 */
package LorveVo;

public abstract class ElementNode {
  public ElementNode(TokenReader reader) throws Exception {
  }
}
