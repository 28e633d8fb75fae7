/*
 * An item node: a name, attributes that map a name to a list of values in insertion order, and
 * child nodes. A path "child@attr" reaches the attribute of each child named child. In the
 * lookups, ignoreCase matches names without regard to case.
 */
package LorveVo;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Pattern;

public class XmlNode2 {
	public String name;
	private Map<String, Vector<String>> attributes = new LinkedHashMap<String, Vector<String>>();
	private Vector children = new Vector();

	public XmlNode2() {
	}

	public XmlNode2(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The stored attribute name that matches, or null. */
	private String keyOf(String name, boolean ignoreCase) {
		if (attributes.containsKey(name)) return name;
		if (ignoreCase)
			for (String key : attributes.keySet())
				if (key.equalsIgnoreCase(name)) return key;
		return null;
	}

	public void set(String name, String value) {
		setValue(name, value);
	}

	/** Replaces the values of the attribute with this one value. */
	public void setValue(String name, String value) {
		Vector<String> values = new Vector<String>();
		values.add(value);
		attributes.put(name, values);
	}

	/** Replaces the values of the attribute; null or empty removes it. */
	public void setValues(String name, Vector values) {
		if (values == null || values.isEmpty()) attributes.remove(name);
		else attributes.put(name, new Vector<String>(values));
	}

	/** The first value of the attribute, or null. */
	public String getValue(String name) {
		return findAttribute(name, false);
	}

	public String getAttribute(String name) {
		return getValue(name);
	}

	public String findAttribute(String name, boolean ignoreCase) {
		String key = keyOf(name, ignoreCase);
		return key == null ? null : attributes.get(key).get(0);
	}

	/** Removes the attribute and returns its values, or null when it was absent. */
	public Vector removeValues(String name, boolean ignoreCase) {
		String key = keyOf(name, ignoreCase);
		return key == null ? null : attributes.remove(key);
	}

	/** The attribute names that start with the prefix (all when it is null). */
	public Vector getAttributeNames(String prefix, boolean ignoreCase) {
		Vector names = new Vector();
		for (String key : attributes.keySet())
			if (prefix == null || key.regionMatches(ignoreCase, 0, prefix, 0, prefix.length())) names.add(key);
		return names;
	}

	/** The attribute names that match a pattern in which * stands for any text, such as "prov:*@type". */
	public Vector selectAttributeNames(String pattern) {
		Pattern p = Pattern.compile(("\\Q" + pattern + "\\E").replace("*", "\\E.*\\Q"));
		Vector names = new Vector();
		for (String key : attributes.keySet())
			if (p.matcher(key).matches()) names.add(key);
		return names;
	}

	/**
	 * The values at a path: for "child@attr" the first value of attr on each child named child, else
	 * the values of the attribute of that name.
	 */
	public Vector getValues(String path, boolean ignoreCase) {
		Vector values = new Vector();
		int at = path.indexOf('@');
		if (at < 0) {
			String key = keyOf(path, ignoreCase);
			if (key != null) values.addAll(attributes.get(key));
			return values;
		}
		String childName = path.substring(0, at);
		for (Object o : children) {
			XmlNode2 child = (XmlNode2) o;
			if (childName.equals(child.name) || (ignoreCase && childName.equalsIgnoreCase(child.name))) {
				String value = child.findAttribute(path.substring(at + 1), ignoreCase);
				if (value != null) values.add(value);
			}
		}
		return values;
	}

	/** Copies the attributes of another node; without append, this node's own are dropped first. */
	public void copyFrom(XmlNode2 from, boolean append) {
		if (!append) attributes.clear();
		for (Map.Entry<String, Vector<String>> e : from.attributes.entrySet())
			attributes.put(e.getKey(), new Vector<String>(e.getValue()));
	}

	public Vector getChildren() {
		return children;
	}

	/** True when the node stands for an attribute, as a path step "@name" selects. */
	public boolean attribute;
}
