/*
 * Receives the raw text of an XML stream in pieces: the text up to and including the root's start
 * tag, each top-level child, and the root's end tag.
 */
package LorveVo;

public interface StreamListener
{
  void onStreamOpen(String text);

  void onStanza(String text);

  void onStreamClose(String text);
}
