/*
 * Walks an OPML document held by an XmlReader and reports it as events: one onMeta call per child
 * of head, then one onOutline call per outline element under body, depth first with its nesting
 * level. Callers construct the parser with an optional listener, call parse with the XML text,
 * then dispose to close the reader. The reader's current position is shared state: every moveTo
 * into a child is paired with moveTo("..") so the caller's position is restored.
 */
package LorveVo;

import java.util.Vector;

/**
 * Parses OPML documents and reports the &lt;head&gt; entries and the
 * &lt;outline&gt; elements to a listener.
 */
public class OpmlParser extends ParserBase {
  // Private members.
  private XmlReader reader = null;
  /**
   * Stays null when the observer does not implement OpmlListener; events are then dropped unless a
   * subclass overrides onMeta or onOutline.
   */
  private OpmlListener listener = null;

  /**
   * Creates an OPML parser.
   * @param observer - A listener that receives meta and outline events.
   * @param output - Passed on to the base class and the reader.
   */
  public OpmlParser(Object observer, Object output) {
    super(output);

    // Save the listener interface.
    if (observer instanceof OpmlListener)
      listener = (OpmlListener)observer;

    // Initalize the parser for use.
    this.reader = new XmlReader(null, output);
  }

  /**
   * Always close the reader before disposing of our resources.
   */
  @Override
  public void dispose(boolean internal) {
    // Close our reader before calling back to the base class.
    if (reader != null)
      reader.close();
    // The reader is closed before the base class releases its resources.
    super.dispose(internal);
  }

  /**
   * Parses the specified XML string and extracts all required XML elements.
   * @param xml - Text containing OPML formated data.
   * @throws XmlException
   */
  public void parse(String xml) throws XmlException {
    // Reset the parser before use.
    this.reset();
    // reset already enables tree building; it is set again before the input is supplied.
    this.reader.setBuildTree(true);

    this.reader.setInput(xml);
    // Throws XmlException 800 when the root element is not opml.
    parseDocument();
  }

  /**
   * Gets the value of the specified XML attribute name.
   * @param name - Name of the attribute to retrieve text for.
   * @return The attribute value returned by the reader.
   * @throws XmlException
   */
  public String getValue(String name) throws XmlException {
    // Get the text value of this attribute.
    return this.reader.getAttribute(name);
  }

  /**
   * Resets the parser for a new operation.
   * @throws XmlException
   */
  public void begin() throws XmlException {
    // Only resets the reader's position and modes; it does not parse anything.
    this.reset();
  }

  private void reset() throws XmlException {
    // Reset the reader's location for a new operation.
    this.reader.reset();
    this.reader.setBuildTree(true);
    // Tree building and streaming are both turned on for each new operation.
    this.reader.setStreaming(true);
  }

  private void parseDocument() throws XmlException {
    // Parse the document as a whole...
    this.reader.moveTo("/");
    // Root check is case-sensitive: an element named "OPML" is rejected.
    if (!isElement("opml"))
      throw new XmlException(800, "Missing OPML root element.");

    // Parse the document's header section and report each child element.
    if (this.reader.hasChild("head")) {
      this.reader.moveTo("head");
      // Only direct children of head are reported, each with its element name and text.
      Vector elements = this.reader.getChildren();
      for (int i = 0; i < elements.size(); i++) {
        // Notify listener of this name/value pair.
        XmlElement meta = (XmlElement)elements.get(i);
        this.onMeta(meta.getName(), meta.getText());
      }

      // Done reading header element.
      this.reader.moveTo("..");
    }

    // Parse the document's body section and get all top-level outline elements.
    if (this.reader.hasChild("body")) {
      this.reader.moveTo("body");
      // Reader paths index children from 1, so the loop runs 1..size; the child count is read
      // again on each pass, with the position back on body after the moveTo(".."). Children that
      // are not outline elements are skipped.
      for (int i = 1; i <= this.reader.getChildren().size(); i++) {
        this.reader.moveTo("[" + i + "]");
        if (isElement("outline"))
          parseOutline(0);
        this.reader.moveTo("..");
      }

      // Done reading body element.
      this.reader.moveTo("..");
    }
  }

  /**
   * Reports this element first, then recurses into child outlines with level + 1, so top-level
   * outlines arrive with level 0.
   */
  private void parseOutline(int level) throws XmlException {
    // Extract the important attribute names from the outline element.
    StringBuffer attributes = new StringBuffer();
    // Attributes that are absent are reported as empty strings, never null.
    String text = "";
    String type = "";
    String title = "";
    String url = "";
    String xmlUrl = "";
    String htmlUrl = "";
    String created = "";
    String description = "";

    // Convert the attributes into strongly typed variable names.
    for (int i = 0; i < this.reader.attributes.size(); i++) {
      XmlAttribute attrib = (XmlAttribute)this.reader.attributes.elementAt(i);
      if (attrib.getName().equals("text"))
        text = attrib.getValue();
      else if (attrib.getName().equals("type"))
        type = attrib.getValue();
      else if (attrib.getName().equals("title"))
        title = attrib.getValue();
      else if (attrib.getName().equals("url"))
        url = attrib.getValue();
      else if (attrib.getName().equals("xmlUrl"))
        xmlUrl = attrib.getValue();
      else if (attrib.getName().equals("htmlUrl"))
        htmlUrl = attrib.getValue();
      else if (attrib.getName().equals("created"))
        created = attrib.getValue();
      else if (attrib.getName().equals("description"))
        description = attrib.getValue();
      else {
        // Add this attribute name to our unknown list.
        if (attributes.length() > 0)
          attributes.append(",");
        // Unrecognised attribute names are joined with commas and no spaces, for example
        // "category,isComment".
        attributes.append(attrib.getName());
      }
    }

    // Call-back the listener with each outline.
    this.onOutline(level, text, type, title, url, xmlUrl, htmlUrl, created, description, attributes.toString());

    // Enumerate all sub-elements.
    for (int i = 1; i <= this.reader.getChildren().size(); i++) {
      this.reader.moveTo("[" + i + "]");
      if (isElement("outline"))
        parseOutline(level + 1);
      // Returning to the parent keeps the next "[i]" path relative to this outline element.
      this.reader.moveTo("..");
    }
  }

  /**
   * Compares the reader's current element name exactly, case included.
   */
  private boolean isElement(String name) throws XmlException {
    // Determines whether or not the current element has the specified name.
    return this.reader.getElementName().equals(name);
  }

  /**
   * Invoked for each child element of the &lt;head&gt; element.
   * @param name - Name of the element.
   * @param content - Content found in the element.
   */
  protected void onMeta(String name, String content) {
    // Subclasses may override this hook; the default only forwards when a listener is set.
    if (this.listener != null)
      this.listener.onMeta(name, content);
  }

  /**
   * Invoked when an <outline> element is parsed.
   * @param level - Nesting depth of the current <outline> element.
   * @param text - Text attribute of the <outline> element.
   * @param type - Type of the <outline> element.
   * @param title - Title of the <outline> element.
   * @param url - URL of the <outline> element.
   * @param xmlUrl - XML URL of the <outline> element.
   * @param htmlUrl - HTML URL of the <outline> element.
   * @param created - Creation date of the <outline> element.
   * @param description - Description of the <outline> element.
   * @param attributes - A comma separated list of unknown attributes.
   */
  protected void onOutline(int level, String text, String type, String title, String url, String xmlUrl, String htmlUrl, String created, String description, String attributes) {
    // Default forwarding to the listener; nothing is reported when it is null.
    if (this.listener != null)
      this.listener.onOutline(level, text, type, title, url, xmlUrl, htmlUrl, created, description, attributes);
  }
}
