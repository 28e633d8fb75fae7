/*
 * A record of named values, several per name: the items that operations output, that requests
 * create and that row sinks collect. setContext tells an item the render context it belongs to.
 */
package LorveVo;

import java.util.HashMap;
import java.util.Vector;

public interface DataItem {
	String getDefaultValue(String name);

	void setValue(String name, String value) throws DataItemException;

	String getValue(String name) throws DataItemException;

	String getValueAt(String name, int index) throws DataItemException;

	int getValueCount(String name) throws DataItemException;

	int getMaxLength(String name) throws DataItemException;

	String[] getKeys();

	String[] listKeys(String prefix);

	void addValue(String name, String value) throws DataItemException;

	void appendValue(String name, String value) throws DataItemException;

	void setValueAt(String name, String value, int index) throws DataItemException;

	void clearAll(String name) throws DataItemException;

	void copyFrom(DataItem item) throws DataItemException;

	void setReadOnly(boolean readOnly);

	boolean isEmpty();

	HashMap toMap() throws DataItemException;

	void setValuesFor(String name, Vector values) throws DataItemException;

	Vector getValues() throws DataItemException;

	void setValues(Vector values) throws DataItemException;

	String getNameAt(int index) throws DataItemException;

	String getSubValue(int index, int subIndex) throws DataItemException;

	int getTypeAt(int index) throws DataItemException;

	void fromMap(HashMap map) throws DataItemException;

	default void setContext(RenderContext context) {
	}
}
