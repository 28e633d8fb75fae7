/*
 * Writes a response to a render context: the request part, each result item, the closing output,
 * and errors.
 */
package LorveVo;

public interface ResponseWriter {
    void writeRequest(RenderContext context) throws DataItemException;

    void writeResult(RenderContext context, XmlNode2 resultNode) throws DataItemException;

    void writeOutput(RenderContext context) throws DataItemException;

    void writeError(RenderContext context, DataItemException e) throws DataItemException;
}
