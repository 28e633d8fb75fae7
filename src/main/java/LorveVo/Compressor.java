/*
 * A compressor that OutputFilter feeds with input and drains into a buffer: sync asks for a flush
 * point, finish for the end of the stream, and readRemaining returns output kept back until then.
 */
package LorveVo;

interface Compressor {

	void setInput(byte[] buf, int off, int len);

	boolean needsInput();

	int deflate(byte[] buf, int off, int len);

	void sync();

	boolean isSynced();

	void finish();

	boolean isFinished();

	int readRemaining(byte[] buf, int off, int len);
}
