/*
 * Helpers for string arrays: toVector copies an array, nulls included, into a Vector in order.
 */
package LorveVo;

import java.util.Arrays;
import java.util.Vector;

public class StringArrays {
	public static Vector<String> toVector(String[] values) {
		return new Vector<String>(Arrays.asList(values));
	}
}
