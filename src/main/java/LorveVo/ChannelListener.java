/*
 * Callback interface for events from a channel. Most callbacks carry a numeric id or a channel
 * name with text, onRecord reports one field value of a record plus a done flag, and onBlock
 * delivers transferred bytes with their offset.
 */
package LorveVo;

public interface ChannelListener
{
	public void onStatus(int id, String message);
	public void onMessage(String channel, int idx, String message);
	public void onWarning(int id, String message);
	public void onNotice(String channel, String message);
	public void onFlags(String channel, boolean[] flags);
	public void onRecord(String channel, String model, String id, String field, String value, boolean done);
	public void onVersion(int version);
	public void onBlock(int id, long offset, int transferred, byte[] data);
	public void onUpdate(int result);
	public void onInfo(int id, String message);
}
