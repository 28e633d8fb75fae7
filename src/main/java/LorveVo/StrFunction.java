/*
 * Formats a numeric string as fixed-width text. The first argument is parsed as a double, the
 * optional total length defaults to 10, and the optional decimal count is capped at 16. Decimals
 * are emitted only when explicitly requested.
 */
package LorveVo;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StrFunction extends ScalarFunction implements FormatterFunction
{
	public String getHelpXml()
	{
		return "<rsb:info title='STR ( float_expression [ , integer_length [ , integer_decimal ] ] )' desc='Returns the character data converted from the numeric data. For example, STR(123.45, 6, 1) returns 123.5.'>" +
			"<ns prefix=SqlString         " +
				"name=http://www.vendor.example/formatters/string /><input name='float_expression' desc='The float expression.' req='true' /><input name='length' desc='The optional total length to return. This includes decimal point, sign, digits, and spaces. The default is 10.'/>" +
			"<input name='decimal' desc='The optional number of places to the right of the decimal point. The decimal must be less than or equal to 16.'/><output desc='The string.'/></rsb:info>";
	}	

	@Override
	public String evaluate(String[] values) throws DataItemException
	{
		double d = 0;

		if (values.length < 1)
			throw ErrorFactory.create("STR", "You must set one parameter.");
		else if (values.length > 3)
			throw ErrorFactory.create("STR", "You can set at most three parameters.");

		try
		{
			d = Double.parseDouble(values[0]);
		}
		catch(Exception ex)
		{
			throw ErrorFactory.create("STR", "You must provide a number to convert.");
		}

		int len = 10;
		if (values.length > 1)
		{
			len = -1;
			try { len = Integer.parseInt(values[1]); } catch (Exception ex) {}

			if (len < 0)
				throw ErrorFactory.create("STR", "You must specify a positive number for the length.");
		}

		if (len == 0)
			return null;

		int decimals = -1;
		if (values.length > 2)
		{
			try { decimals = Integer.parseInt(values[2]); } catch (Exception ex) {}

			if (decimals < 0)
				throw ErrorFactory.create("STR", "You must provide a positive number for the decimal parameter.");
			else if (decimals > 16)
				decimals = 16;
		}

		String result = "";
		// The minus sign uses one position of the width, and the rest of the work uses the
		// absolute value.
		if (d < 0)
		{
			result = "-";
			d = Math.abs(d);
			len--;
		}

		long integer = truncateToLong(Math.floor(d));

		String allStars = "";
		// If the integer digits don't fit, the result is as many asterisks as the requested length
		// (the sign's position included), so STR(12345, 3) and STR(-123, 3) give "***".
		if (longToString(integer).length() > len)
		{
			for (int x = len + result.length(); x > 0; x--)
				allStars += "*";

			return allStars;
		}

		result += longToString(integer);

		len -= longToString(integer).length();

		// A fraction needs a positive decimal count and at least two remaining positions, one for
		// the point and one for a digit, so STR(123.45) returns "123".
		if (decimals <= 0) return result;
		if (len <= 1) return result;

		// One position goes to the point, the decimals are capped to the rest, and the number is
		// rounded half up in decimal, carry included: STR(123.45, 6, 1) gives "123.5" and
		// STR(1.96, 5, 1) gives "2.0".
		decimals = Math.min(len - 1, decimals);
		return (result.startsWith("-") ? "-" : "") + BigDecimal.valueOf(d).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
	}

	private static long truncateToLong(double d)
	{
		return new Double(d).longValue();
	}

	private static String longToString(long value)
	{
		return value + "";
	}
}
