/*
 * Implements JSON_AVG. It selects values with JsonFunctions.selectValues from the json and
 * jsonpath arguments and returns their mean formatted by StringFunctions.formatNumber. So the
 * values 2 and 4 give 3, and nulls are left out of both the sum and the count.
 */
package LorveVo;

import java.util.Vector;

/**
 * Computes the average value of a JSON array within a JSON object. The path
 * to the array is specified in the jsonpath argument. Return value is numeric
 * or null.
 */
public class JsonAvgFunction extends ScalarFunction
	implements FormatterFunction
{
	
	 /**
	 * Return info xml
	 * @return Info Xml
	 */
	public String getInfoXml()
	{
	    return
	        "<rsb:info title='JSON_AVG(json, jsonpath)' desc='Computes the average value of a JSON array within a JSON object. The path " +
	        	"to the array is specified in the jsonpath argument. Return value is numeric or null.'>" +
	        NS_STRING + 
			"<input name='json' desc='The JSON document to compute.' required='true'/>" +
			"<input name='jsonpath' desc='The JSONPath used to select the nodes. [x], [2..], " +
				"[..8], or [1..12] are accepted. [x] selects all nodes.'/>" +				
 			"<output desc='Computes the average value of a JSON array within a JSON object. The path " +
 	        	"to the array is specified in the jsonpath argument. Return value is numeric or null.' xsi:type='string'/>" + 
	        "</rsb:info>";
	}
	
	/**
	 *  This function is invoked for each record by the framework.
	 * @param vArrParams An array of parameters for the formatter.
	 * @return The average as a string, or null if the JSON argument is null.
	 * @throws DataItemException if no parameter is given
	 */
	@Override
	public String evaluate(String[] vArrParams) throws DataItemException
	{
		// An empty array is an error, while a null first argument returns null before any parsing.
		if ( vArrParams.length < 1 ) {
			throw ErrorFactory.create("JSON_AVG",
					"You must set at least one parameter.", new Object[0]);
		}
		if ( vArrParams[0] == null ) {
			return null;
		}
		Vector<String> vValues = JsonFunctions.selectValues(vArrParams);
		double dSum = 0;
		int iLength = 0;
		for ( Object object : vValues ) {
			if ( object != null ) {
				++iLength;
				String sValue = (String)object;
				try {
					// Any exception from parsing is rethrown as a ValidationException that names
					// the value.
					dSum += StringFunctions.parseDouble(sValue, 0.0);
				} catch (Exception e) {
					throw new ValidationException("The value " + object + " is not a numeric.");
				}				
			} 
		}
		// A zero count formats the plain sum instead of dividing, so there is no division by zero.
		if ( iLength == 0 ) {
			return StringFunctions.formatNumber(dSum);
		} else {
			return StringFunctions.formatNumber(dSum/iLength);
		}
	}
}
