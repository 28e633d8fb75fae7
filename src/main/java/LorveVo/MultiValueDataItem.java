/*
 * Stores string values per name in a Hashtable of Vectors, lowercasing names on every read and
 * write so they match without regard to case. Only the list operations work: getValueAt,
 * setValueAt and their wrappers addValue and appendValue, plus key listing, clearing and copying;
 * the rest throw DataItemException or return fixed answers.
 */
package LorveVo;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

class MultiValueDataItem implements DataItem {
  private Hashtable<String, Vector<String>> values;

  public MultiValueDataItem() {
    values = new Hashtable<String, Vector<String>>();
  }

  public String getDefaultValue(String name) {
    return null;
  }

  public void setValue(String name, String value) throws DataItemException {
    throw new DataItemException("MySqlDataItem", "Not supported.");
  }

  public String getValue(String name) throws DataItemException {
    return getValueAt(name, 0);
  }

  public String getValueAt(String name, int index) throws DataItemException {
    String key = name.toLowerCase();
    // An unknown name or an empty list yields the empty string rather than null; an index past the
    // end of a non-empty list throws from Vector.get.
    String value = "";

    if (values.containsKey(key)) {
      Vector<String> v = values.get(key);

      if (v != null && v.size() > 0) {
        value = v.get(index);
      }
    }

    return value;
  }

  public int getValueCount(String name) throws DataItemException {
    Vector<String> v = values.get(name.toLowerCase());
    return v == null ? 0 : v.size();
  }

  public int getMaxLength(String name) throws DataItemException {
    throw new DataItemException("MySqlDataItem", "Not supported.");
  }

  public String[] getKeys() {
    return listKeys("");
  }

  /**
   * The prefix is not applied; every stored key is returned, and keys are stored lowercase.
   */
  public String[] listKeys(String prefix) {
    Vector<String> keys = new Vector<String>();
    Enumeration<String> e = values.keys();
    while (e.hasMoreElements()) {
      keys.add(e.nextElement());
    }

    return keys.toArray(new String[0]);
  }

  public void addValue(String name, String value) throws DataItemException {
    // Index 0 overwrites the first value when one exists and appends when the list is empty.
    setValueAt(name, value, 0);
  }

  public void appendValue(String name, String value) throws DataItemException {
    setValueAt(name, value, getValueCount(name));
  }

  public void setValueAt(String name, String value, int index) throws DataItemException {
    String key = name.toLowerCase();
    Vector<String> v = null;

    if (values.containsKey(key)) {
      v = values.get(key);
    }

    if (v == null) {
      v = new Vector<String>();
      values.put(key, v);
    }

    // Any index outside the current list, including a negative one, appends instead of failing;
    // e.g. with two values, index 1 replaces the second and index 5 adds a third.
    if (index > -1 && index < v.size()) {
      v.set(index, value);
    }
    else {
      v.add(value);
    }
  }

  public void clearAll(String name) throws DataItemException {
    values.clear();
  }

  public void copyFrom(DataItem dataitem) throws DataItemException {
    // The current contents are dropped first, so the result holds only the source's entries.
    clearAll("");

    // The cast requires the source to be this same class; each list is copied into a new Vector so
    // later edits on one side leave the other unchanged.
    MultiValueDataItem source = (MultiValueDataItem) dataitem;
    if (source != null) {
      Enumeration<String> e = source.values.keys();
      while (e.hasMoreElements()) {
        String name = e.nextElement();
        Vector<String> v = source.values.get(name);

        values.put(name, new Vector<String>(v));
      }
    }
  }

  public void setReadOnly(boolean flag) {
  }

  public boolean isEmpty() {
    return false;
  }

  public HashMap toMap() throws DataItemException {
    return null;
  }

  public void setValuesFor(String key, Vector newValues) throws
      DataItemException {
    throw new DataItemException("MySqlDataItem", "Not supported.");
  }

  public Vector getValues() throws DataItemException {
    throw new DataItemException("MySqlDataItem", "Not supported.");
  }

  public void setValues(Vector newValues) throws DataItemException {
    throw new DataItemException("MySqlDataItem", "Not supported.");
  }

  public String getNameAt(int i) throws DataItemException {
    throw new DataItemException("MySqlDataItem", "Not supported.");
  }

  public String getSubValue(int i, int j) throws DataItemException {
    throw new DataItemException("MySqlDataItem", "Not supported.");
  }

  public int getTypeAt(int i) throws DataItemException {
    throw new DataItemException("MySqlDataItem", "Not supported.");
  }

  public void fromMap(HashMap map) throws DataItemException {
    throw new DataItemException("MySqlDataItem", "Not supported.");
  }

}
