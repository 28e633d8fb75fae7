package LorveVo;

/*
 * The interface for a listener of events
 */
public interface EventListener
{
	/**
	 * Fires an event
	 * @param prefix		- event prefix
	 * @param eventType		- type of event
	 * @param eventArgs		- event arguments
	 */
	void onEvent(String prefix, int eventType, String eventArgs);
}
