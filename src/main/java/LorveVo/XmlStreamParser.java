/*
 * A small XML scanner fed one character at a time, for input that may never end. processChar
 * queues an event as soon as the construct it completes is whole (a tag at its '>', text at the
 * next '<'), with its raw text, and processPending hands the queued events to onEvent, which passes
 * start and end tags on to startElement and endElement with the prefix resolved through the xmlns
 * declarations in scope. Event codes are those of javax.xml.stream; a bad tag raises error 603.
 */
package LorveVo;

import static javax.xml.stream.XMLStreamConstants.*;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class XmlStreamParser extends ParserBase
{
  private static final Pattern START_TAG = Pattern.compile("<([^\\s/>]+)((?:\\s+[^\\s=/>]+\\s*=\\s*(?:\"[^\"]*\"|'[^']*'))*)\\s*(/?)>");
  private static final Pattern ATTRIBUTE = Pattern.compile("([^\\s=]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");
  // Scanner modes besides the event codes: just after '<', and just after "<!".
  private static final int MARKUP = -1, BANG = -2;

  private int mode = CHARACTERS;
  private char quote = 0;
  private int brackets = 0;
  private StringBuilder raw = new StringBuilder();
  /** The innermost open element. */
  private XmlNode element = null;
  private Vector pending = new Vector();

  private static class Event
  {
    int type;
    String data;
    XmlNode node;
    boolean empty;
  }

  public XmlStreamParser(Object listener, Object transport)
  {
    super(transport);
  }

  public void setValidating(boolean validating)
  {
    // The scanner only checks that tags are well formed and nest; it has no DTD to validate against.
  }

  /** Feeds a piece of the input, handing on each event as soon as it is complete. */
  public void input(String text) throws XmlStreamException
  {
    for (int i = 0; i < text.length(); i++)
    {
      processChar(text.charAt(i));
      processPending();
    }
  }

  protected void processChar(char c) throws XmlStreamException
  {
    if (mode == CHARACTERS)
    {
      if (c == '<')
      {
        flushText();
        mode = MARKUP;
      }
      raw.append(c);
      return;
    }
    raw.append(c);
    if (mode == MARKUP)
      mode = c == '?' ? PROCESSING_INSTRUCTION : c == '!' ? BANG : START_ELEMENT;
    else if (mode == BANG)
    {
      String s = raw.toString();
      if (s.equals("<!--"))
        mode = COMMENT;
      else if (s.equals("<![CDATA["))
        mode = CDATA;
      else if (!"<!--".startsWith(s) && !"<![CDATA[".startsWith(s))
        mode = DTD;
    }

    if (mode == START_ELEMENT || mode == DTD)
    {
      if (quote != 0)
      {
        if (c == quote)
          quote = 0;
      }
      else if (c == '"' || c == '\'')
        quote = c;
      else if (mode == DTD && (c == '[' || c == ']'))
        brackets += c == '[' ? 1 : -1;
      else if (c == '>' && brackets == 0)
        complete(mode);
    }
    else if ((mode == PROCESSING_INSTRUCTION && endsWith("?>", 4)) || (mode == COMMENT && endsWith("-->", 7)) || (mode == CDATA && endsWith("]]>", 12)))
      complete(mode);
  }

  private boolean endsWith(String end, int minLength)
  {
    return raw.length() >= minLength && raw.lastIndexOf(end) == raw.length() - end.length();
  }

  /** Queues the text read since the last markup as one event. */
  protected void flushText()
  {
    if (raw.length() > 0 && mode == CHARACTERS)
      queue(CHARACTERS, raw.toString(), element, false);
    raw.setLength(0);
  }

  private void complete(int type) throws XmlStreamException
  {
    String data = raw.toString();
    raw.setLength(0);
    mode = CHARACTERS;
    if (type != START_ELEMENT)
      queue(type, data, element, false);
    else if (data.startsWith("</"))
    {
      if (element == null || !data.substring(2, data.length() - 1).trim().equals(element.name))
        throw new XmlStreamException(603, "XML data is invalid: unexpected end tag \"" + data + "\".");
      queue(END_ELEMENT, data, element, false);
      element = element.getParent();
    }
    else
    {
      Matcher tag = START_TAG.matcher(data);
      if (!tag.matches())
        throw new XmlStreamException(603, "XML data is invalid: malformed tag \"" + data + "\".");
      XmlNode node = new XmlNode(tag.group(1));
      node.setParent(element);
      for (Matcher a = ATTRIBUTE.matcher(tag.group(2)); a.find(); )
        node.addAttribute(a.group(1), a.group(2) != null ? a.group(2) : a.group(3).replace("\"", "&quot;"));
      boolean empty = tag.group(3).length() > 0;
      queue(START_ELEMENT, data, node, empty);
      if (empty)
        queue(END_ELEMENT, "", node, true);
      else
        element = node;
    }
  }

  private void queue(int type, String data, XmlNode node, boolean empty)
  {
    Event event = new Event();
    event.type = type;
    event.data = data;
    event.node = node;
    event.empty = empty;
    pending.add(event);
  }

  /** Hands the queued events to onEvent, in order. */
  protected void processPending()
  {
    while (!pending.isEmpty())
    {
      Event e = (Event)pending.remove(0);
      String prefix = "", localName = "", namespace = "";
      if (e.type == START_ELEMENT || e.type == END_ELEMENT)
      {
        int colon = e.node.name.indexOf(':');
        prefix = colon < 0 ? "" : e.node.name.substring(0, colon);
        localName = e.node.name.substring(colon + 1);
        namespace = namespaceOf(e.node, colon < 0 ? "xmlns" : "xmlns:" + prefix);
      }
      onEvent(e.type, e.data, e.node, prefix, localName, namespace, e.empty);
    }
  }

  /** The value of the xmlns declaration of that name in scope at the node, or "". */
  static String namespaceOf(XmlNode node, String declaration)
  {
    Tokenizer value = new Tokenizer();
    for (; node != null; node = node.getParent())
      if (node.getNamespaceValue(declaration, value))
        return value.getText();
    return "";
  }

  /**
   * One event with its raw text; node is the element of a tag, or the element around any other
   * event. Start and end tags go on to startElement and endElement.
   */
  protected void onEvent(int type, String data, XmlNode node, String prefix, String localName, String namespace, boolean empty)
  {
    if (type == START_ELEMENT)
      startElement(namespace, localName, node.name, empty);
    else if (type == END_ELEMENT)
      endElement(namespace, localName, node.name, empty);
  }

  public void startElement(String namespaceURI, String localName, String qName, boolean empty)
  {
  }

  public void endElement(String namespaceURI, String localName, String qName, boolean empty)
  {
  }

  /** Logs an error found in the data; the scan goes on. */
  protected void reportError(Exception error)
  {
    log(error.getMessage(), 0);
  }

  /** Forgets all input read so far, to start on a new stream. */
  public void clear()
  {
    mode = CHARACTERS;
    quote = 0;
    brackets = 0;
    raw.setLength(0);
    element = null;
    pending.clear();
  }
}
