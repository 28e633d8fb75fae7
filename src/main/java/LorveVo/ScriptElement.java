/*
 * A parsed script element as the element classes see it: its attributes in document order, its
 * parent element (null at the root) and the node built from it.
 */
package LorveVo;

import java.util.Vector;

public class ScriptElement {
	public Vector attributes = new Vector();
	public Object node;
	private ScriptElement parent;

	public ScriptElement(ScriptElement parent) {
		this.parent = parent;
	}

	public ScriptElement getParent() {
		return parent;
	}
}
