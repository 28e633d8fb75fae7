/*
 * Implements JSON_MIN. It selects values with JsonFunctions.selectValues from the json and
 * jsonpath arguments, and returns the smallest numeric one formatted by
 * StringFunctions.formatNumber.
 */
package LorveVo;

import java.util.Vector;

/**
 * The JSON_MIN function.
 */
public class JsonMinFunction extends ScalarFunction implements FormatterFunction {
  public String getInfo()
  {
    return "<rsb:info title='JSON_MIN(json, jsonpath)' "
      + "desc='Gets the minimum value in a JSON array within a JSON object. "
      + "The path to the array is specified in the jsonpath argument. "
      + "Return value is numeric or null.'>"
      + "<ns prefix=SqlString         name=http://www.rssbus.com/formatters/string />"

      + "<input name='json' desc='The JSON document to compute.' required='true'/>"
      + "<input name='jsonpath' desc='The JSONPath used to select the nodes. [x], [2..], [..8], or [1..12] are accepted. [x] selects all nodes.'/>"

      + "<output desc='Gets the minimum value in a JSON array within a JSON object. "
      + "The path to the array is specified in the jsonpath argument. "
      + "Return value is numeric or null.' xsi:type='string'/>"
      + "</rsb:info>";
  }

  @Override
  public String evaluate(String[] parameters)
    throws DataItemException
  {
    // Only the json argument is required; jsonpath may be missing.
    if (parameters.length < 1)
    {
      throw ErrorFactory.create("JSON_MIN", "You must set at least one parameter.", new Object[0]);
    }

    // A null json returns null before any selection is done.
    if (parameters[0] == null)
    {
      return null;
    }

    Vector array = JsonFunctions.selectValues(parameters);

    // Starting at Double.MAX_VALUE lets the first value replace it. If nothing is selected, or
    // every value is empty, MAX_VALUE itself is formatted and returned instead of null. For values
    // 3, -1 and 7 the result is -1.
    double min = Double.MAX_VALUE;
    for (Object item : array) {
      String str = (String)item;
      if (!StringFunctions.isNullOrEmpty(str)) {
        try {
          double val = StringFunctions.toDouble(str, 0.0D);

          if (val < min)
          {
            min = val;
          }
        }
        catch (Exception e)
        {
          // Any exception raised while converting an item is reported as a validation error that
          // names the item.
          throw new ValidationException("The value " + item + " is not a numeric.");
        }
      }
    }

    return StringFunctions.formatNumber(min);
  }
}
