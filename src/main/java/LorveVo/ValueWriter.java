/*
 * Callback for tagged strings, named flags, plain text and positioned flag arrays.
 */
package LorveVo;

public interface ValueWriter {
	void writeTagged(int tag, String value);
	void writeFlag(String name, boolean value);
	void writeText(String text);
	void writeFlagArray(long pos,int left,int width,boolean[] flags);
	
}
