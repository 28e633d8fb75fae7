/*
 * Element node that stores one plain string value, read and written through getValue and setValue,
 * and that always reports itself as simple.
 */
package LorveVo;

/**
 *  A simple node that holds a text value.
 */
class TextNode extends ElementNode implements ValueNode {

  // Public members.
  public String value = null;
  
  /**
   * Basic constructor that takes a reader instance.
   * @param reader - Passed on to the base class.
   */
  public TextNode(TokenReader reader) throws Exception {
    super(reader);
  }
  
  public String getValue()
  {
    return value;
  }
  
  public void setValue(String val)
  {
    value=val;
  }
  
  public boolean isSimple()
  {
    // Always true; the value is a plain string with no child structure.
    return true;
  }
}
