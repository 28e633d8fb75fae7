/*
 * Builds the null element from a parsed XML element, taking its attr, action and item attributes
 * and refusing any other.
 */
package LorveVo;

import java.util.Enumeration;

class RsbNullElement extends RsbElement {

  public RsbNullElement(XmlElement node) throws ParseException {
    element = node;

    // This element carries no body content.
    content = null;

    int attrCount = 0;
    Enumeration enumeration = element.attributes.elements();
    while (enumeration.hasMoreElements()) {
      XmlAttribute2 att = (XmlAttribute2) enumeration.nextElement();

      String name = att.getName();
      String value = att.getValue();

      // Names are compared without case, so Attr or ATTR also sets attrRef, and a repeated
      // attribute overwrites the earlier one.
      if (name.equalsIgnoreCase("attr")) {
        attrRef = new AttributeRef(value, element);
      }
      else if (name.equalsIgnoreCase("action")) {
        action = value;
      }
      else if (name.equalsIgnoreCase("item")) {
        itemRef = new AttributeRef(value, element);
      }
      else {
        throw new ParseException("rsb:notexist", "Unknown attribute " + name +
                                 ".", element);
      }

      attrCount++;
    }

    tagName = "null";

    // Either attr or item must be given.
    if (attrRef == null && itemRef == null) {
      throw new ParseException("rsb:null",
                               "Attribute 'attr' must be specified for rsb:null.",
                               element);
    }
  }

}
