/*
 * Two objects held together, first and second.
 */
package LorveVo;

public class Tuple {
	public Object first;
	public Object second;

	public Tuple(Object first, Object second) {
		this.first = first;
		this.second = second;
	}
}
