/*
 * Keeps a list of strings per name in a Hashtable of Vectors, with names lowercased on every
 * access so lookups ignore case. Reading, writing by index, appending, listing keys, clearing and
 * copying are supported; the remaining DataItem methods throw DataItemException or return fixed
 * values.
 */
package LorveVo;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

class MultiValueDataRecord implements DataItem {
  private Hashtable<String, Vector<String>> values;

  public MultiValueDataRecord() {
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
    // A missing name or an empty list gives the empty string, not null; an index beyond a
    // non-empty list throws from Vector.get.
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
   * The prefix is ignored and all keys come back, each already lowercase because every write
   * lowercases it.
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
    // Writing at index 0 replaces the first value if present, otherwise it becomes the first
    // value.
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

    // An index outside the list, negative or too large, appends rather than throwing; e.g. with
    // three values, index 2 replaces the last and index 7 adds a fourth.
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
    // Existing entries are cleared first, so only the source's entries remain afterwards.
    clearAll("");

    // The source must be this same class for the cast; lists are copied into new Vectors so
    // changing one record afterwards does not change the other.
    MultiValueDataRecord source = (MultiValueDataRecord) dataitem;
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
