/*
 * Marks a class as a formatter or function the host can load by name. format is the one entry
 * point: a ScalarFunction evaluates the values followed by the arguments, a single-value
 * formatter formats its one value.
 */
package LorveVo;

public interface FormatterFunction {
	default String format(String[] values, String[] args) throws DataItemException {
		if (this instanceof ScalarFunction)
			return ((ScalarFunction) this).evaluateMerged(values, args);
		return ((SingleValueFormatter) this).formatAttributes(values, args);
	}
}
