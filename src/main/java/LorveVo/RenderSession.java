/*
 * The session of a run: the operations it knows by name, the stack of running operations (their
 * OperationFrames) and the JSONP callback the request named.
 */
package LorveVo;

import java.util.Hashtable;
import java.util.Stack;

public class RenderSession {
	public Hashtable operations = new Hashtable();
	public Stack operationStack = new Stack();
	public String callback;
}
