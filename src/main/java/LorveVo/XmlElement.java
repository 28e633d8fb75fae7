/*
 * A parsed XML element: its name, attributes (XmlAttribute2), text content, child elements and its
 * position among its parent's children. writer is the template writer built from it, if any. It can
 * be built from a DOM element, with its child elements built alike.
 */
package LorveVo;

import java.util.Vector;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class XmlElement extends ScriptElement {
	public int position;
	public Object writer;
	private String name;
	private String text;
	private Vector children = new Vector();

	public XmlElement(Element element, XmlElement parent) {
		super(parent);
		name = element.getTagName();
		text = element.getTextContent();
		NamedNodeMap attrs = element.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			Attr a = (Attr) attrs.item(i);
			attributes.add(new XmlAttribute2(a.getName(), a.getValue()));
		}
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				XmlElement child = new XmlElement((Element) n, this);
				child.position = children.size();
				children.add(child);
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getText() {
		return text;
	}

	public Vector getChildren() {
		return children;
	}
}
