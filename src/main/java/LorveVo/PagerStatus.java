/*
 * Holds one pager status entry: a StatusItem plus label, code, description and count, with an
 * optional StatusChangeListener told about label changes. Equality follows the wrapped item, so an
 * entry equals another entry or a bare StatusItem whose item is equal.
 */
package LorveVo;

public class PagerStatus extends BaseItem
{
    StatusItem item = null;
    String code = "";
    String description = "";
    int count = 0;

    String label = "";
    String detail = "";
    int flags = 0;
    String availableMessage = "Available.";

    StatusChangeListener listener = null;

  /**
   * The listener may be null; the no-argument constructor passes null, and then setLabel notifies
   * no one.
   */
  public PagerStatus(StatusChangeListener listener)
  {
    label = "";
    item = null;
    description = "";
    code = "";
    count = 0;

    this.listener = listener;
  }

  public PagerStatus()
  {
    this(null);
  }

  @Override
  public boolean equals(Object o)
  {
    if (o instanceof PagerStatus)
      return this.item.equals(((PagerStatus)o).item);
    else if (o instanceof StatusItem)
      return this.item.equals(o);
    else
      return false;
  }

  @Override
  public int hashCode()
  {
    return java.util.Objects.hashCode(item);
  }

  public String getLabel()
  {
    return label;
  }

  public String getItemName()
  {
    return item.name;
  }

  public String getDescription()
  {
    return description;
  }

  public String getCode()
  {
    return code;
  }

  public int getCount()
  {
    return count;
  }

  public void setLabel(String label)
  {
    this.label = label;
    // Only label changes are reported; setDescription stores its value without calling the
    // listener.
    if (listener != null)
      listener.statusChanged(this);
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  @Override
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }
}
