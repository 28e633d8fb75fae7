/*
 * Callback contract for protocol events in text, code, code-with-text, notice and data-range
 * forms; data events carry only a position and a length, never the bytes.
 */
package LorveVo;

public abstract interface ProtocolEventSink {
	public abstract void onTextEvent(String name, int code, String text);

	public abstract void onCodeEvent(int code);

	public abstract void onCodeTextEvent(int code, String text);

	public abstract void onCodeTextNotice(int code, String text);

	public abstract void onCodeNotice(int code);

	public abstract void onDataEvent(int code, long position, int length);
}
