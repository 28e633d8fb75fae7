/*
 * An event waiting in the queue: the script file to run, the event name and item, and the listener
 * that gets the results.
 */
package LorveVo;

public class PendingEvent
{
	public String scriptFile;
	public String eventName;
	public XmlNode2 event;
	public VectorListener listener;

	public PendingEvent(String scriptFile, String eventName, XmlNode2 event, VectorListener listener)
	{
		this.scriptFile = scriptFile;
		this.eventName = eventName;
		this.event = event;
		this.listener = listener;
	}
}
