/*
 * Formatter that passes its input value through unchanged, so null in gives null out and the args
 * are ignored. getInfo returns a fixed descriptor in markup form.
 */
package LorveVo;

/**
 * Formatter for the rss:attr tag that returns null if the attribute is
 * missing.
 */
public class NullIfFormatter extends SingleValueFormatter implements FormatterFunction {

	/**
	 * Gives information about this formatter. 
	 */
	public String getInfo() {
		return "<rsb:info title='[rss:attr | allownull()]' desc='Returns NULL if the "
		+ "attribute does not exist or the value if it does.'>"
		+ "<ns prefix=String "
		+ "        name=http://www.vendor.example/formatters/string />"
		+ "<output desc='Returns NULL if the attribute does not exist or the value"
		+" if it does.'/>"
		+ "</rsb:info>";
}

	/**
	 * Returns the given value, or null if there is none.
	 * 
	 * @param value The attribute value.
	 * @param args The formatter arguments.
	 */
	@Override
	public String formatValue(String value, String[] args)
			throws DataItemException {
		// The null branch and the final return give the same result: the value as given. This body
		// never throws DataItemException, although the signature allows it.
		if (value == null) {
			return null;
		}
		return value;
	}
}
