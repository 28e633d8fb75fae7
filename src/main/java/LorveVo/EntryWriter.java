/*
 * Callback that receives one string value together with its integer index.
 */
package LorveVo;

public interface EntryWriter {
	void write(int index, String value);
}
