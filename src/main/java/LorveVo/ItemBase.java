/*
 * An item whose values are the attributes of an XmlNode2, several per name in insertion order. A
 * row sink marks the items it keeps as retained. Calls the node cannot answer throw
 * DataItemException.
 */
package LorveVo;

import java.util.HashMap;
import java.util.Vector;

public class ItemBase implements DataItem {

	private XmlNode2 node = new XmlNode2();
	private boolean retained = false;

	public XmlNode2 getNode() {
		return node;
	}

	public void setRetained(boolean retained) {
		this.retained = retained;
	}

	private DataItemException unsupported() {
		return new DataItemException("ItemBase", "Not supported.");
	}

	public String getDefaultValue(String name) {
		return null;
	}

	public void setValue(String name, String value) {
		node.setValue(name, value);
	}

	public String getValue(String name) {
		return node.getValue(name);
	}

	/** Null when the name has no value at that index. */
	public String getValueAt(String name, int index) {
		Vector values = node.getValues(name, false);
		return index < values.size() ? (String) values.get(index) : null;
	}

	public int getValueCount(String name) {
		return node.getValues(name, false).size();
	}

	public int getMaxLength(String name) throws DataItemException {
		throw unsupported();
	}

	public String[] getKeys() {
		return listKeys(null);
	}

	public String[] listKeys(String prefix) {
		return (String[]) node.getAttributeNames(prefix, false).toArray(new String[0]);
	}

	/** Replaces the first value, as MultiValueDataItem does. */
	public void addValue(String name, String value) {
		setValueAt(name, value, 0);
	}

	public void appendValue(String name, String value) {
		setValueAt(name, value, getValueCount(name));
	}

	/** An index outside the values appends. */
	public void setValueAt(String name, String value, int index) {
		Vector values = node.getValues(name, false);
		if (index > -1 && index < values.size()) values.set(index, value);
		else values.add(value);
		node.setValues(name, values);
	}

	public void clearAll(String name) {
		node.removeValues(name, false);
	}

	public void copyFrom(DataItem item) {
		node.copyFrom(((ItemBase) item).getNode(), false);
	}

	public void setReadOnly(boolean readOnly) {
	}

	public boolean isEmpty() {
		return getKeys().length == 0;
	}

	public HashMap toMap() throws DataItemException {
		throw unsupported();
	}

	public void setValuesFor(String name, Vector values) {
		node.setValues(name, values);
	}

	public Vector getValues() throws DataItemException {
		throw unsupported();
	}

	public void setValues(Vector values) throws DataItemException {
		throw unsupported();
	}

	public String getNameAt(int index) {
		return getKeys()[index];
	}

	public String getSubValue(int index, int subIndex) throws DataItemException {
		throw unsupported();
	}

	public int getTypeAt(int index) throws DataItemException {
		throw unsupported();
	}

	public void fromMap(HashMap map) throws DataItemException {
		throw unsupported();
	}
}
