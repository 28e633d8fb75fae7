package LorveVo;

/**
 * A listener interface for value events.
 * 
 */
public interface ValueListener {

	/**
	 * Called with a position and the data read.
	 * 
	 * @param position - The current read position.
	 * @param data - The data read.
	 */
	public void onValue(int position, String data);
}
