/*
 * Base for string functions. Subclasses implement evaluate over an argument array, and
 * evaluateMerged joins two argument lists before calling it. The NS_ constants are namespace
 * declarations that subclasses embed in their info XML, as StartsWithFunction does with NS_STRING.
 */
package LorveVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract class that encapsulates a scalar function evaluated over an array
 * of string arguments.
 */
public abstract class ScalarFunction
{
	public static final String NS_STRING =
	"<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />";
	public static final String NS_DATE =
	"<ns prefix=SqlDate         name=http://www.vendor.example/formatters/string />";
	public static final String NS_MATH =
	"<ns prefix=SqlMath        name=http://www.vendor.example/formatters/string />";
	
    /**
	 *  Evaluates the function.
	 *
	 * @param arr   The function arguments.
	 * @return      The result string.
	 * @throws DataItemException if the arguments are not valid
	 */
	public abstract String evaluate(String[] arr) throws DataItemException;    

	/**
     *  Evaluates the function over the input arguments followed by the
     *  extended arguments.
     *
     * @param arr       The input arguments; may be null.
     * @param extended  The extended arguments.
     * @return          The result string.
     * @throws DataItemException if the arguments are not valid
     */
    public String evaluateMerged(String[] arr, String[] extended) 
    		throws DataItemException    
    {
        // A null arr is skipped, but extended must not be null because its length is read without
        // a check. Order is kept, so arr {"a"} with extended {"b","c"} reaches evaluate as
        // {"a","b","c"}.
        List list = new ArrayList();

        // First add all the input arguments.
        if ((arr != null) && (arr.length > 0))
        {
            for (String val : arr) {
				list.add(val);
			}
        }

        // Next add all the extended arguments.
        if (extended.length > 0)
        {
            for (String val : extended) {
				list.add(val);
			}
        }

        // Now evaluate the list.
        return evaluate((String[])list.toArray(new String[0]));
    }   

}
