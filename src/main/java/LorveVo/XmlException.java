/*
 * Coded error of the XML readers: 800 for a document of the wrong kind, 801 for text that is not
 * well-formed XML, 802 for a path that leads nowhere.
 */
package LorveVo;

public class XmlException extends EncodeException {
  public XmlException(int code, String message) {
    super(code, message);
  }
}
