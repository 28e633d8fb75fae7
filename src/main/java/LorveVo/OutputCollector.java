/*
 * Receives the items a request outputs. When collecting, it keeps them for getResults; each item
 * is also passed on to the target collector, if one was given.
 */
package LorveVo;

import java.util.Vector;

public class OutputCollector {
	private OutputCollector target;
	private boolean collect = false;
	private Vector results = new Vector();

	public OutputCollector(OutputCollector target) {
		this.target = target;
	}

	public void setCollect(boolean collect) {
		this.collect = collect;
	}

	public void add(DataItem item) {
		if (collect) results.add(item);
		if (target != null) target.add(item);
	}

	public Vector getResults() {
		return results;
	}
}
