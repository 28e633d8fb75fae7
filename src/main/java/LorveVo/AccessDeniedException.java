/*
 * ParseException with code rsb:auth and the fixed message "Access denied.", passing null as its
 * third argument.
 */
package LorveVo;

 class AccessDeniedException extends ParseException
{

	public AccessDeniedException()
	{
		super( "rsb:auth", "Access denied.", null );
	}
}
