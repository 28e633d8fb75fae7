/*
 * Keeps the rsb:pipe keyword recognisable so that scripts using it fail with a message pointing to
 * rsb:call. Construction raises a parse error, and execute raises a runtime error if it is ever
 * reached.
 */
package LorveVo;

public class DeprecatedPipeCommand
	extends KeywordBase
	implements Keyword, ScriptStatement
{
	public DeprecatedPipeCommand( XmlElement doc)
		throws ParseException
	{
		throw new ParseException("deprecated","The rsb:pipe keyword has been deprecated. Please change the script to use rsb:call.", doc);
	}

	@Override
	public void execute( RenderContext ctx)
		throws DataItemException
	{
		throw new DataItemException("deprecated","The rsb:pipe keyword has been deprecated. Please change the script to use rsb:call.");
	}
}
