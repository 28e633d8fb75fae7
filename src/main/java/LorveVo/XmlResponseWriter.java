/*
 * Writes formatted XML output to a RenderContext. Each write method asks the ResponseFormatter for
 * text, appends that text to a buffer, and flushes the buffer as bytes to the context's output
 * stream.
 */
package LorveVo;

public class XmlResponseWriter implements ResponseWriter {

    private static final String XML_CONTENT_TYPE = "application/xml";

    private ResponseFormatter source = null;
    /**
     * Holds only text that has not yet been flushed. flushBuffer replaces it after every write.
     */
    private StringBuffer buffer = new StringBuffer();

    public XmlResponseWriter(ResponseFormatter source){
        this.source = source;
    }

    public void writeResult(RenderContext context, XmlNode2 resultNode) throws DataItemException {
        Options options = new Options(resultNode);
        options.setVerbose(false);
        String returnedData = source.formatItem(options);
        // Null or empty formatter output writes nothing and skips the flush.
        if (returnedData != null && !returnedData.equals("")){
            buffer.append(returnedData);
            flushBuffer(context);
        }
    }

    public void writeOutput(RenderContext context) throws DataItemException{

        String returnedData = source.finish();
        if (returnedData != null && !returnedData.equals("")){
            buffer.append(returnedData);
            flushBuffer(context);
        }
    }

    private void flushBuffer(RenderContext context) throws DataItemException{
        try {
            byte[] data = Encodings.toBytes(buffer.toString());
            // With no output stream the text is dropped, because the buffer is still cleared
            // below.
            if (context.outputStream != null){
                context.outputStream.write(data);
                context.outputStream.flush();
            }
            buffer = new StringBuffer();
            return;
        } catch (Exception e) {
            // Any failure, whether from encoding or from writing, becomes a DataItemException with
            // the cause described.
            throw new DataItemException("rsb:repsonse", "Unable to write to the response." +
                "The write failed because of the following error." +
                Asn1Exception.describe(e));
        }
    }

    /**
     * Errors are not rendered into the output. They are rethrown to the caller unchanged.
     */
    public void writeError(RenderContext context, DataItemException e) throws DataItemException {
        throw e;        
    }

    public void writeRequest(RenderContext context) throws DataItemException {
        String returnedData = source.formatRequest(new Options(context.getRequestItem()),null);
        if (returnedData != null && !returnedData.equals("")){
            buffer.append(returnedData);
            flushBuffer(context);
        }
    }
}
