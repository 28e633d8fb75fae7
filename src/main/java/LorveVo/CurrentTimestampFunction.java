/*
 * A scalar formatter function that returns the current timestamp by delegating to a shared
 * SqlDateFunction. describe supplies its XML metadata.
 */
package LorveVo;

public class CurrentTimestampFunction extends ScalarFunction  implements FormatterFunction {

	private static final SqlDateFunction formatter = new SqlDateFunction();


	public String describe(){
		return "<rsb:info title='CURRENT_TIMESTAMP()' desc='Returns the current time stamp of the database system as a datetime value. This value is equal to GETDATE and SYSDATETIME.'>" +
				"<ns prefix=SqlDate         name=http://www.vendor.example/formatters/string />" + 
				"<output desc='Returns the current system time stamp as a datetime value.' xs:type='datetime'/>" + 
			"</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws DataItemException{

		// Any argument at all is rejected, so only a call with no arguments reaches the formatter.
		if (args.length > 0) throw ErrorFactory.create(StringFunctions.functionName(this), "No parameters are accepted.", new Object[0]);

		// Passes an empty first argument and an empty argument array to the shared formatter.
		return formatter.format("",new String[]{});
	}

}
