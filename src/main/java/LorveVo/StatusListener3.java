/*
 * Callback for status codes with text and for byte counts per event.
 */
package LorveVo;

public interface StatusListener3
{
    void onStatus(int code, String message);
    void onByteCount(long event, int bytes);
}
