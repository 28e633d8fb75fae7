/*
 * Reads text from an XmlReader by path. selectTextAt and selectTextUnder build a path and pass it
 * to selectText. selectText checks hasPath before navigating and turns a missing path or an
 * EncodeException into an empty string. Navigating moves the reader, so each call leaves it
 * wherever the last navigation went.
 */
package LorveVo;

/**
 * Provides selection operations on an XML reader and utility operations
 * (e.g., variable substitution).
 */
class XmlPathSelector
{
	/**
	 *   Returns the value at the specified XML xpath.
	 *
	 * @param reader   The XmlReader to navigate.
	 * @param path     The selection path to the element whose value
	 *                 will be returned. For example "/data/table/row/col1".
	 * @return         The value at the specified element or empty string if the
	 *                 element is not found.
	 */
	public String selectText(XmlReader reader, String path)
	{
		String text = "";

		if (reader.hasPath(path))
		{
			try
			{
				reader.navigate(path);
				text = reader.getText();
			}
			catch (EncodeException e)
			{
			}
		}
		return text;
	}

	/**
	 *  Returns the value at the provided element index, substituted into
	 *  the path as a one-based index.
	 *
	 * @param reader    The XmlReader to navigate.
	 * @param xpath     The selection path of the element whose value
	 *                  will be returned. For example "/data/table/%1".
	 * @param index     The element index (zero based).
	 * @return          The value at the specified element or empty string if the
	 *                  element is not found.
	 */
	public String selectTextAt(XmlReader reader, String xpath, int index)
	{
		// The zero-based index becomes one-based in the path, so index 2 turns "/data/table/%1"
		// into "/data/table/3".
		return selectText(reader, formatIndexes(xpath, new int[] {index + 1}));
	}

	/**
	 * Returns the value of the child element under the specified path. If the
	 * path is empty, the reader is moved to the root and its path is used.
	 *
	 * @param reader The XmlReader to navigate.
	 * @param path     The selection path of the parent element.
	 * @param col      The child element to return. For example "col1".
	 * @return         The value of the child element or empty string if it is
	 *                 not found.
	 */
	public String selectTextUnder(XmlReader reader, String path, String col)
	{
		StringBuffer xpath = new StringBuffer();

		if (path.length() == 0)	    
		{
			try {
				reader.navigate("/");
			} catch (EncodeException e) {
				return "";
			}
	        // The root's own path is appended after "/". col is then added with no separator, so a
	        // non-empty path must already end with whatever separator the caller wants.
	        xpath.append("/");
			xpath.append(reader.getPath());
		}
		else
	        xpath.append(path);
		xpath.append(col);
		return selectText(reader, xpath.toString());
	}

	/**
	 * Formats the specified path using % notation.
	 *
	 * @param path    The selection path itself.
	 * @param indexes The indexes used for substitution.
	 * @return        The formatted path.
	 */
	public static String formatIndexes(String path, int[] indexes)
	{
		String[] values = new String[indexes.length];


		for (int i = 0; i < indexes.length; i++) {
			values[i] = "" + indexes[i];  
		}
		return substitute(path, values);
	}

	/**
	 *  Substitutes occurrences of % and the character following it in the
	 *  specified string with strings from the provided array in their
	 *  respective order.
	 *
	 * @param str     The string to format.
	 * @param values  The array of values used for substitution.
	 * @return        The formatted string.
	 */
	public static String substitute(String str, String[] values)
	{
		String subst = "";
		int nextValue = 0;
		  
		for (int i = 0; i < str.length(); i++)
		{
		  // A percent sign and the character after it are replaced together, so "%1" and "%x"
		  // behave alike, and once the values run out further pairs are dropped. For example,
		  // "a%1b%2" with {"7"} gives "a7b".
		  if (str.charAt(i) == '%')
		  {
		    if (nextValue < values.length)
		        subst += values[nextValue];
		    i++;
		    nextValue++;
		  }
		  else
		    subst = subst + str.charAt(i);
		}

		return subst;
	}

	/**
	 *  Parses the specified string to return a signed integer.
	 *
	 * @param         s   The string to parse.
	 * @return            The parsed string (default value is 0).
	 */
	public int parseInt(String s)
	{
	    // Reads an optional leading minus and then digits up to the first non-digit. "-12ab" gives
	    // -12, "+5" and "abc" give 0, and null or empty gives 0.
	    if ((s == null) || (s.length() == 0))
	        return 0;
    
	  int sign = 1;
	  int index = 0;

	  if ('-' == s.charAt(0))
	  {
	    sign = -1;
	    index++;
	  }

	  int value = 0;

	  for (; index < s.length(); index++)
	  {
	    if (s.charAt(index) < '0' || s.charAt(index) > '9')
        return sign * value;

	    value = value * 10 +(s.charAt(index) - '0');
	  }

	  return sign * value;
	}	
}
