/*
 * Callback interface for channel events, each tagged with a channel id: start, text, byte blocks
 * at an offset, and end.
 */
package LorveVo;

/**
 * Receives channel events.
 */
public interface EventSink {
  public void onText(int channelId, String text);
  public void onStart(int channelId);
  public void onBlock(int channelId, long offset, int length, byte[] buffer);
  public void onEnd(int channelId);
}
