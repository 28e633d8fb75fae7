/*
 * A template element that renders its output into a render context.
 */
package LorveVo;

public interface TemplateWriter
{
	void write(RenderContext context) throws DataItemException;
}
