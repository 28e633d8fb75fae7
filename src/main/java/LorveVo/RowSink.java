/*
 * Receives rows one at a time, each as a DataItem.
 */
package LorveVo;

public interface RowSink {
	void addRow(DataItem row) throws DataItemException;
}
