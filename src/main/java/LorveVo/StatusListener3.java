/*
 * Callback for status codes with text and for byte counts per event.
 */
package LorveVo;

public interface StatusListener3
{
    void onStatus(int i, String s);
    void onByteCount(long event, int bytes);
}
