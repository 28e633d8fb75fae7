/*
 * Root node of a connector script: its constructor accepts only a parentless element and turns the
 * element's attributes into the attributes table, rejecting any unknown attribute name. Child
 * script nodes are appended through addChild and receive the connector's language. The connector
 * itself cannot run; execute always throws, so work must go through the nodes inside it.
 */
package LorveVo;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A connector element built from a <code>&lt;rsb:connector&gt;</code> root
 * element; it holds the connector's attributes and its child elements.
 */
public class ConnectorElement extends ScriptNode implements Executable, ChildContainer {
  // Public members.
  public Hashtable attributes = new Hashtable<>();

  // Private members.
  private ScriptElement element;

  /**
   * Constructs a connector from the specified root element. This constructor
   * should only be used for <code>&lt;rsb:connector&gt;</code> tags.
   * @param element - Root element of a connector configuration document.
   * @throws ParseException
   */
  public ConnectorElement(ScriptElement element) throws ParseException {
    // Initialize the instance fields.
    this.element = element;

    // The connector element must not have a parent.
    if (this.element.getParent() != null)
      throw new ParseException("rsb:connector", "rsb:connector should be the root CXMLElement.", this.element);

    // Enumerate through all attributes under this root element.
    int count = 0;
    // Attribute names are matched by their start, so "desc" and "description" both land under
    // "description"; only "version" ignores case. A "lang..." attribute sets the inherited
    // language field rather than an attributes entry.
    Enumeration attrEnum = this.element.attributes.elements();
    while (attrEnum.hasMoreElements()) {
      // Extract this attribute's details.
      ScriptAttribute attr = (ScriptAttribute)attrEnum.nextElement();
      String name = attr.getName();
      String value = attr.getValue();

      // Save this attribute under its normalized name.
      if (name.equalsIgnoreCase("version"))
        this.attributes.put("version", value);
      else if (name.startsWith("lang"))
        this.language = value;
      else if (name.equals("company"))
        this.attributes.put("company", value);
      else if (name.startsWith("copy"))
        this.attributes.put("copyright", value);
      else if (name.startsWith("trade"))
        this.attributes.put("trademark", value);
      else if (name.equals("title"))
        this.attributes.put("title", value);
      else if (name.startsWith("key"))
        this.attributes.put("keywords", value);
      else if (name.startsWith("desc"))
        this.attributes.put("description", value);
      else if (name.equals("url"))
        this.attributes.put("url", value);

      // Unknown attribute, dony recognize it...
      else
        throw new ParseException("rsb:connector", "Unknown attribute \"" + name + "\".", this.element);

      count++;
    }

  }

  /**
   * Connectors cannot be executed by themselves; this always throws.
   *
   * @param context - Context containing parameter and variable values.
   * @throws DataItemException
   */
  @Override
  public void execute(RenderContext context) throws DataItemException {
    // Always throws, whatever the context holds.
    throw new DataItemException("rsb:script_connector", "FeedHub connectors cannot be executed by themselves, execute the operation inside.");
  }

  /**
   * Inserts a child element into this connector.
   * @param child
   * @throws ParseException
   */
  @Override
  public void addChild(ScriptElement child) throws ParseException {
    // Add this element's node to the children collection.
    if (child.node instanceof ScriptNode) {
      // Elements whose node is not a ScriptNode are ignored and not added.
      ScriptNode childNode = (ScriptNode)child.node;
      // A child added before the language attribute was read gets no language here, since the copy
      // happens only at insertion time.
      this.children.addElement(childNode);

      // Save the language attribute, so elements can access it.
      if (this.language != null)
        childNode.language = this.language;
    }
  }
}
