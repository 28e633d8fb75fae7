/*
 * Implements STARTSWITH. It checks for exactly two arguments, then hands the expression, the
 * prefix and the result strings "1" and "0" to the shared FunctionHelper. getInfoXml describes the
 * function and its inputs.
 */
package LorveVo;

/**
 *  Returns 1 if character_expression starts with character_prefix. Otherwise,
 * 	it returns 0.
 */
public class StartsWithFunction
 extends ScalarFunction
 implements FormatterFunction
{
    /**
     * One helper instance is shared by all instances of this class.
     */
    private static final FunctionHelper helper = new FunctionHelper();

    /**
     * Return info xml
     * @return Info Xml
     */
    public String getInfoXml()
    {
        return
        "<rsb:info title='STARTSWITH(character_expression, character_prefix)' desc='Returns 1 if character_expression starts with character_prefix; otherwise, 0.'>" +
        NS_STRING + 
		"<input name='character_expression' desc='The character " + 
		"expression.' req='true'/>" +
		"<input name='character_prefix' desc='The character prefix to " + 
		"search for.' req='true'/>" +				
		"<output desc='Returns 1 if character_expression starts with " + 
			"character_prefix; otherwise, 0.' xs:type='int'/>" + 
        "</rsb:info>";
    }

	@Override
	public String evaluate(String[] arr) throws DataItemException
    {
        // Any other count, including three, raises the error that ErrorFactory builds with this
        // function's name.
        if (arr.length != 2)
            throw ErrorFactory.create(StringFunctions.functionName(this), "Two parameters are required.", new Object[0]);
        return helper.select(arr[0], new String[] { arr[1], "1", "0" });
	}

}
