/*
 * Callback contract for protocol events in which data events include the bytes themselves, and
 * which adds a detail event carrying a name, a value, a flag, a size and text.
 */
package LorveVo;

public abstract interface ProtocolEventSink2 {
	public abstract void onTextEvent(String name, int code, String text);

	public abstract void onDetailEvent(String name, String value, boolean flag, long size, String text);

	public abstract void onCodeTextEvent(int code, String text);

	public abstract void onCodeEvent(int code);

	public abstract void onDataEvent(int code, long position, int length, byte[] data);

	public abstract void onCodeNotice(int code);

	public abstract void onCodeTextNotice(int code, String text);
}
