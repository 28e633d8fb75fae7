/*
 * A node of a parsed XML reply: its name, text, attributes in order and child nodes with a link
 * back to the parent. getChildOrder numbers children that share a name: 0 for the first, 1 for the
 * next, and so on.
 */
package LorveVo;

import java.util.Vector;

public class XmlNode {
	public String name;
	public String text = "";
	private Vector attributeNames = new Vector();
	private Vector attributeValues = new Vector();
	private Vector children = new Vector();
	private XmlNode parent;

	public XmlNode(String name) {
		this.name = name;
	}

	public void appendText(String data) {
		text += data;
	}

	public void addAttribute(String name, String value) {
		attributeNames.add(name);
		attributeValues.add(value);
	}

	public Vector getAttributeNames() {
		return attributeNames;
	}

	public Vector getAttributeValues() {
		return attributeValues;
	}

	public void addChild(XmlNode child) {
		children.add(child);
	}

	public Vector getChildren() {
		return children;
	}

	public XmlNode getChild(int i) {
		return (XmlNode) children.get(i);
	}

	public void setParent(XmlNode parent) {
		this.parent = parent;
	}

	public XmlNode getParent() {
		return parent;
	}

	/** How many earlier children have the same name as child i. */
	public int getChildOrder(int i) {
		int order = 0;
		for (int j = 0; j < i; j++)
			if (getChild(j).name.equals(getChild(i).name)) order++;
		return order;
	}

	public String getName() {
		return name;
	}

	/** Adds the names of the attributes that are not xmlns declarations, in order. */
	public void getAttributeNames(StringList names) {
		addNames(names, false);
	}

	/** Adds the names of this node's own xmlns declarations ("xmlns", "xmlns:p"), in order. */
	public void getNamespaceNames(StringList names) {
		addNames(names, true);
	}

	private void addNames(StringList names, boolean namespaces) {
		for (Object n : attributeNames) {
			String name = (String) n;
			if ((name.equals("xmlns") || name.startsWith("xmlns:")) == namespaces) names.add(name);
		}
	}

	/** Appends the value of the attribute as written; false when the node has none of that name. */
	public boolean getAttributeValue(String name, Tokenizer value) {
		int i = attributeNames.indexOf(name);
		if (i >= 0) value.append((String) attributeValues.get(i));
		return i >= 0;
	}

	public boolean getNamespaceValue(String name, Tokenizer value) {
		return getAttributeValue(name, value);
	}
}
