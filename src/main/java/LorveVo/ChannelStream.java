/*
 * Contract for a byte channel that reads and writes ranges of a buffer and writes text. It also
 * takes settings for encoding, locale, blocking, timeout, auto-flush, listener, filter, handler
 * and an arbitrary attachment object. Of all these methods, only the two byte writers and
 * setHandler declare Asn1Exception.
 */
package LorveVo;

public interface ChannelStream {
	public boolean isOpen();

	public int readBytes(byte[] buffer, int offset, int length);

	public void writeBytes(byte[] buffer, int offset, int length) throws Asn1Exception;

	public void writeBytesWithFlags(byte[] buffer, int offset, int length, int flags) throws Asn1Exception;

	public void setAutoFlush(boolean autoFlush);

	public void flushStream();

	public void writeText(String text);

	public void setTextEncoding(String encoding);

	public void setLocale(LocaleSettings locale);

	public void setBlocking(boolean blocking);

	public void setTimeout(int timeout);

	public void setListener(ChannelListener listener);

	public void setAttachment(Object attachment);

	public void setFilter(StreamFilter filter);

	public void setHandler(ChannelHandler handler) throws Asn1Exception;

	public Object getAttachment();
}
