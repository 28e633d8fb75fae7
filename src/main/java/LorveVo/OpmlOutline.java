/*
 * An element of an outline or feed document: an XmlNode with the child edits that the entry list
 * makes (insert, append, find and remove by name, node or position).
 */
package LorveVo;

class OpmlOutline extends XmlNode {

	OpmlOutline(String name) {
		super(name);
	}

	public int childCount() {
		return getChildren().size();
	}

	public void insertChild(XmlNode child, int index) {
		getChildren().insertElementAt(child, index);
	}

	public void appendChild(XmlNode child) {
		addChild(child);
	}

	/** The first child of that name, or null. */
	public XmlNode findChild(String name) {
		for (int i=0; i<childCount(); i++)
			if (getChild(i).getName().equals(name)) return getChild(i);
		return null;
	}

	public void removeFirstChild(String name) {
		removeChild(findChild(name));
	}

	public void removeChild(XmlNode child) {
		getChildren().remove(child);
	}

	public void removeChildAt(int index) {
		getChildren().remove(index);
	}
}
