/*
 * Coded error of the XML stream scanner and its handlers (603: the XML data is invalid).
 */
package LorveVo;

public class XmlStreamException extends XmlException
{
  public XmlStreamException(int code, String message)
  {
    super(code, message);
  }
}
