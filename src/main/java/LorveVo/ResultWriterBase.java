/*
 * The shared part of the JSON result writers: the text buffer, JSON string escaping, the flush of
 * the buffer to the render context's output, and the error body.
 */
package LorveVo;

import org.json.JSONObject;

public abstract class ResultWriterBase {
   protected StringBuffer buffer = new StringBuffer();

   /** The text escaped for a JSON string, without the quotes; null gives an empty text. */
   protected String escape(String text) {
      if (text == null) {
         return "";
      }

      String quoted = JSONObject.quote(text);
      return quoted.substring(1, quoted.length() - 1);
   }

   protected void flush(RenderContext context) throws DataItemException {
      context.write(this.buffer.toString());
      this.buffer.setLength(0);
   }

   /** Appends {"error":{"code":...,"message":...}} to the buffer; the caller flushes it. */
   public void writeError(RenderContext context, DataItemException error) throws DataItemException {
      this.buffer.append("{\"error\":{\"code\":\"").append(this.escape(error.getErrorCode()));
      this.buffer.append("\",\"message\":\"").append(this.escape(error.getMessage())).append("\"}}");
   }
}
