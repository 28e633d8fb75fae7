/*
 * Static text helpers for functions, formatters and operations: empty checks, number parsing and
 * formatting, booleans, {n} templates, CSV lines, XML escaping and names derived from classes.
 */
package LorveVo;

import java.math.BigDecimal;
import java.util.Vector;

public class StringFunctions {
	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isEmpty(String s) {
		return isNullOrEmpty(s);
	}

	/** The default for null or empty text, else the number; anything else throws NumberFormatException. */
	public static double toDouble(String s, double def) {
		return isNullOrEmpty(s) ? def : Double.parseDouble(s.trim());
	}

	public static double parseDouble(String s, double def) {
		return toDouble(s, def);
	}

	/** Integral values without a fraction (3.0 gives "3"), others in their shortest plain form. */
	public static String formatNumber(double d) {
		return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
	}

	/** The default for null or empty text; true for true, yes or 1 in any case. */
	public static boolean toBoolean(String s, boolean def) {
		if (isNullOrEmpty(s)) return def;
		s = s.trim();
		return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("yes") || s.equals("1");
	}

	/** Replaces each {i} in the pattern with args[i], taken literally. */
	public static String format(String pattern, String[] args) {
		for (int i = 0; i < args.length; i++)
			pattern = pattern.replace("{" + i + "}", args[i] == null ? "" : args[i]);
		return pattern;
	}

	/**
	 * One line per row (a Vector of values), values joined by the delimiter (null means ","), each
	 * line ended by CRLF. A value is quoted, with inner quotes doubled, when it holds the delimiter,
	 * a quote or a line break, or always when quoteAll is set.
	 */
	public static String toCsvLine(Vector rows, String delim, boolean quoteAll) {
		if (delim == null) delim = ",";
		StringBuilder line = new StringBuilder();
		for (Object row : rows) {
			Vector values = (Vector) row;
			for (int i = 0; i < values.size(); i++) {
				if (i > 0) line.append(delim);
				String v = values.get(i) == null ? "" : values.get(i).toString();
				if (quoteAll || v.contains(delim) || v.contains("\"") || v.contains("\n") || v.contains("\r"))
					v = "\"" + v.replace("\"", "\"\"") + "\"";
				line.append(v);
			}
			line.append("\r\n");
		}
		return line.toString();
	}

	public static String trimEnd(String s) {
		return s == null ? null : s.stripTrailing();
	}

	/** Escapes &amp;, &lt; and &gt;, and the quotes as well when encodeQuotes is set. */
	public static String xmlEncode(String s, boolean encodeQuotes) {
		s = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return encodeQuotes ? s.replace("\"", "&quot;").replace("'", "&apos;") : s;
	}

	public static String typeName(Object o) {
		return o.getClass().getSimpleName();
	}

	/** The class name without a Function or Formatter suffix, in lower case: StrFunction gives "str". */
	public static String functionName(Object o) {
		return typeName(o).replaceFirst("(Function|Formatter)$", "").toLowerCase();
	}

	public static String getFunctionName(Object o) {
		return functionName(o);
	}

	public static String errorMessage(Exception e) {
		return e.getMessage() != null ? e.getMessage() : e.getClass().getName();
	}
}
