/*
 * Watches the open and close of an XML stream element while the base parser handles characters.
 * Every character is buffered when a listener exists; element events track nesting depth, and the
 * buffered text is handed off as an open event at the first element, a stanza event whenever a
 * depth-one child ends, and a close event when the root ends. clear resets depth and buffer so the
 * handler can be reused on a new stream.
 */
package LorveVo;

/**
 * The StreamHeaderHandler handles the opening and closing &lt;stream&gt; tags
 * of a stream XML document and passes the buffered text on to its listener.
 */
class StreamHeaderHandler extends XmlStreamParser
{
  // Private members.
  private StreamListener listener = null;
  /**
   * Number of elements currently open: 0 before the root opens, 1 between stanzas, 2 or more
   * inside a stanza.
   */
  private int depth = 0;
  /**
   * Stays null without a listener; takeText is only reached when a listener exists, so it never
   * sees a null buffer.
   */
  private StringBuffer textBuffer = null;

  /**
   * Creates a new instance of StreamHeaderHandler.
   * @param observer - The object that is being notified of header events.
   */
  public StreamHeaderHandler(StreamListener observer, Object transport)
  {
    // Initialize the base class.
    super(null, transport);
    setValidating(false);

    // Save the notification interface.
    listener = observer;

    // If there is an observer, then allocate a string buffer.
    if (listener != null)
      textBuffer = new StringBuffer();
  }

  /**
   * The character is buffered before the base parser sees it, so the text handed out when an event
   * fires includes the character that ended the tag.
   */
  @Override
  protected void processChar(char c) throws XmlStreamException
  {
    // Buffer the characters only if we have an observer listening.
    if (textBuffer != null)
      textBuffer.append(c);

    // Let the base parser handle the character, then process pending events.
    super.processChar(c);
    // Events found by the base parser are handled here, right after each character, so listener
    // calls happen in step with the input.
    processPending();
  }

  @Override
  public void clear()
  {
    // Reset the counter and clear all text buffered.
    depth = 0;
    // Buffered text is dropped with the depth, so a reused handler starts its first open event
    // with no text from before.
    if (textBuffer != null)
      textBuffer.setLength(0);

    // Continue with default clear operation.
    super.clear();
  }

  /**
   * Returns everything buffered since the last call and empties the buffer, so each event gets
   * only its own slice of text.
   */
  private String takeText()
  {
    // Get the buffered text and reset it on each read operation.
    String text = textBuffer.toString();
    textBuffer.setLength(0);
    return text;
  }

  /**
   * This method is called when a new XML element is parsed.
   * @param namespaceURI
   * @param elementName
   * @param qName
   * @param empty
   */
  @Override
  public void startElement(String namespaceURI,  String elementName,  String qName, boolean empty)
  {
    // With no listener, depth is never changed and no checks or events happen.
    if (listener != null)
    {
      // Check for the opening tag of this stream document.
      if (depth == 0)
      {
        // Verify that this is the <stream> element.
        if (!elementName.equalsIgnoreCase("stream") || !namespaceURI.equalsIgnoreCase("http://etherx.jabber.org/streams"))
        {
          String msg = "XML data is invalid: expected \"stream\" open tag but found \"" + elementName + "\".";
          // The error is reported but the listener is still told the stream opened.
          reportError(new XmlStreamException(603, msg));
        }

        // Notify the listener that the stream has been opened.
        listener.onStreamOpen(takeText());
      }

      // Keep track of how many elements are being parsed.
      depth++;
    }
  }

  /**
   * This method is called when an XML element ends.
   * @param namespaceURI
   * @param elementName
   * @param qName
   * @param empty
   */
  @Override
  public void endElement(String namespaceURI, String elementName, String qName, boolean empty)
  {
    // Example: root, message start, message end, root end brings depth 1, 2, 1, 0, which gives
    // onStreamOpen, then onStanza with the message text, then onStreamClose.
    if (listener != null)
    {
      // Keep track of how many elements are being parsed.
      depth--;

      // Check for the closing tag of this stream document.
      if (depth == 0)
      {
        // Verify that this is the <stream> element.
        if (!elementName.equalsIgnoreCase("stream") || !namespaceURI.equalsIgnoreCase("http://etherx.jabber.org/streams"))
        {
          String msg = "XML data is invalid: expected \"stream\" close tag but found \"" + elementName + "\".";
          // As on open, the listener is still notified after the error is reported.
          reportError(new XmlStreamException(603, msg));
        }

        // Notify the listener that the stream has been closed.
        listener.onStreamClose(takeText());
      }

      // A top-level element inside the stream has ended.
      else if (depth == 1)
        listener.onStanza(takeText());
    }
  }
}
