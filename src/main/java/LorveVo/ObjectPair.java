/*
 * A Tuple of two objects. The constructor hands both straight to Tuple.
 */
package LorveVo;

public class ObjectPair extends Tuple {
	public ObjectPair (Object _first, Object _second){
		super(_first, _second);
	}
}
