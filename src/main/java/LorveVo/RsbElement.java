/*
 * Base of the rsb test elements. It tests the attribute named by attrRef of the item named by
 * itemRef (the current item when there is none); the test holds when the item or the attribute is
 * missing. When it holds, an action of "break" stops the script.
 */
package LorveVo;

abstract class RsbElement implements Executable {
  protected XmlElement element;
  protected Object content;
  protected AttributeRef attrRef;
  protected AttributeRef itemRef;
  protected String action;
  protected String tagName;

  public void execute(RenderContext context) throws DataItemException {
    XmlNode2 item = itemRef == null ? context.currentItem() : context.getItem(itemRef.evaluate(context));
    boolean missing = item == null || (attrRef != null && item.getAttribute(attrRef.evaluate(context)) == null);
    if (missing && "break".equalsIgnoreCase(action))
      context.stopped = true;
  }
}
