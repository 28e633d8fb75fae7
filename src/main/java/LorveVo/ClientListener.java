/*
 * Receives what a line-protocol client reports: connection events, a trace of each line sent (0),
 * received (1) or noted (2), and errors with their codes.
 */
package LorveVo;

public interface ClientListener
{
    void onConnectionStatus(String event, int code, String details);

    void onTrace(int direction, String message);

    void onError(int code, String message);
}
