/*
 * The input that an event script runs with: the event item.
 */
package LorveVo;

public class EventInput
{
	public XmlNode2 item;

	public EventInput(XmlNode2 item)
	{
		this.item = item;
	}
}
