/*
 * Navigates an XML document by path. setInput parses the whole text with the JDK's DOM parser,
 * refusing a DOCTYPE, and the reader then keeps a current element whose attributes are listed in
 * attributes. Path steps: a leading "/" starts above the root, "name" or "name[n]" goes to the first
 * or n-th child of that name, "[n]" or "n" to the n-th child element, ".." to the parent.
 */
package LorveVo;

import java.io.StringReader;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class XmlReader {
  private static final Pattern STEP = Pattern.compile("([^\\[\\]]*)(?:\\[(\\d+)\\])?");

  /** The XmlAttribute list of the current element, refreshed on every move. */
  public Vector attributes = new Vector();
  private Document document = null;
  private Element current = null;

  public XmlReader(Object listener, Object output) {
  }

  public void setBuildTree(boolean buildTree) {
    // setInput always builds the whole tree, so there is nothing to switch.
  }

  public void setStreaming(boolean streaming) {
    // The input is one string parsed at once, so there is nothing to stream.
  }

  public void setInput(String xml) throws XmlException {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    } catch (Exception e) {
      throw new XmlException(801, "XML data is invalid: " + e.getMessage());
    }
    reset();
  }

  /** Moves to the root element. */
  public void reset() throws XmlException {
    setCurrent(document == null ? null : document.getDocumentElement());
  }

  public void close() {
    document = null;
    setCurrent(null);
  }

  public boolean hasPath(String path) {
    return find(path) != null;
  }

  public void navigate(String path) throws XmlException {
    Element element = find(path);
    if (element == null)
      throw new XmlException(802, "Path not found: " + path);
    setCurrent(element);
  }

  public void moveTo(String path) throws XmlException {
    navigate(path);
  }

  public boolean hasChild(String name) throws XmlException {
    return hasPath(name);
  }

  /** The child elements of the current element. */
  public Vector getChildren() throws XmlException {
    Vector children = new Vector();
    for (Node n = current.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element)
        children.add(new XmlElement((Element)n, null));
    return children;
  }

  public String getElementName() throws XmlException {
    return current.getTagName();
  }

  /** The attribute's value, "" when the current element has none of that name. */
  public String getAttribute(String name) throws XmlException {
    return current.getAttribute(name);
  }

  public String getText() throws XmlException {
    return current.getTextContent();
  }

  /** The element names from the root to the current element, joined by "/". */
  public String getPath() {
    String path = "";
    for (Node n = current; n instanceof Element; n = n.getParentNode())
      path = ((Element)n).getTagName() + (path.length() > 0 ? "/" + path : "");
    return path;
  }

  private void setCurrent(Element element) {
    current = element;
    attributes.clear();
    if (element == null)
      return;
    NamedNodeMap attrs = element.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++)
      attributes.add(new XmlAttribute(((Attr)attrs.item(i)).getName(), ((Attr)attrs.item(i)).getValue()));
  }

  private Element find(String path) {
    Node node = path.startsWith("/") ? document : current;
    for (String step : TextUtil.split(path, "/")) {
      step = step.trim();
      if (node != null && step.length() > 0)
        node = step.equals("..") ? node.getParentNode() : child(node, step);
    }
    return node instanceof Document ? ((Document)node).getDocumentElement() : (Element)node;
  }

  private static Element child(Node parent, String step) {
    Matcher m = STEP.matcher(step);
    if (!m.matches())
      return null;
    String name = m.group(1).trim();
    int index = m.group(2) == null ? 1 : Integer.parseInt(m.group(2));
    if (name.matches("\\d+")) {
      index = Integer.parseInt(name);
      name = "";
    }
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element && (name.length() == 0 || name.equals(((Element)n).getTagName())) && --index == 0)
        return (Element)n;
    return null;
  }
}
