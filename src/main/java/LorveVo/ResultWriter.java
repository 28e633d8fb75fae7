/*
 * Writes query results to a render context: a header, each row, a footer, and errors.
 */
package LorveVo;

public interface ResultWriter {
   void writeHeader(RenderContext context) throws DataItemException;

   void writeRows(RenderContext context, XmlNode2 row) throws DataItemException;

   void writeFooter(RenderContext context) throws DataItemException;

   void writeError(RenderContext context, DataItemException error) throws DataItemException;
}
