package LorveVo;

/**
 * The interface for a listener to status messages.
 */
public interface StatusListener
{
	/**
	 * Status of the current execution
	 * 
	 * @param code Status code
	 * @param msg 	Status message
	 */
	void onStatus(int code, String msg);
	
	/**
	 * Progress in the service
	 * 
	 * @param instanceid	Processing Instance ID
	 * @param currentPercent	current Percent of status of the running instance
	 */
	void onProgress(long instanceid, int currentPercent);
}
