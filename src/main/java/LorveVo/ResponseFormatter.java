/*
 * An output format that the host hands to a response writer: the text for the request, for each
 * item (in the options) and for the end of the response.
 */
package LorveVo;

public interface ResponseFormatter {
    /** extra is a format-specific argument; XmlResponseWriter passes null. */
    String formatRequest(Options options, Object extra) throws DataItemException;

    String formatItem(Options options) throws DataItemException;

    String finish() throws DataItemException;
}
