/*
 * Stand-in for the request that the host program hands to an operation (the host is not part of
 * this library): inputs and objects held in maps, an OutputCollector for the items produced, and
 * new items made as MultiValueDataItem.
 */
package LorveVo;

import java.util.HashMap;
import java.util.Map;

public class HostRequest implements RequestParameters {
	public final Map<String, String> inputs = new HashMap<String, String>();
	public final Map<String, Object> objects = new HashMap<String, Object>();
	public RenderContext context;
	private OutputCollector output;

	public HostRequest(OutputCollector output) {
		this.output = output;
	}

	public String get(String name) {
		return inputs.get(name);
	}

	public String getString(String name) {
		return get(name);
	}

	public Object getObject(String name) {
		return objects.get(name);
	}

	public OutputCollector getOutput() {
		return output;
	}

	public void nextItem() {
	}

	public DataItem createItem() {
		return new MultiValueDataItem();
	}

	public RenderContext getContext() {
		return context;
	}
}
