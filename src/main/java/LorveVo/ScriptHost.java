/*
 * The host program that runs script files: its root directory, the requests it creates to run a
 * script with its output going to a collector, and the input it hands to a request.
 */
package LorveVo;

public interface ScriptHost
{
	String getRootDir();

	/** source and parent are host-specific; EventManager passes null for both. */
	RequestParameters createRequest(OutputCollector output, Object source, Object parent);

	void setInput(RequestParameters request, EventInput input);
}
