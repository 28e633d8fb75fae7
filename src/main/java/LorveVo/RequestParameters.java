/*
 * What the host hands an operation: its inputs by name, objects it holds (such as the servlet
 * context), the output that collects the items produced, and the render context.
 */
package LorveVo;

public interface RequestParameters {
	String get(String name);

	String getString(String name);

	Object getObject(String name);

	OutputCollector getOutput();

	/** Moves to the next output item. */
	void nextItem() throws DataItemException;

	DataItem createItem() throws DataItemException;

	RenderContext getContext();
}
