package LorveVo;

/**
 * A listener interface for receiving a text index.
 * 
 */
public interface TextIndexListener {

	/**
	 * Called with a position and the text index.
	 * 
	 * @param maxPos - The maximum position allowed in the text.
	 * @param index - The text index.
	 */
	public void onIndexedText(int maxPos, String index);
}
