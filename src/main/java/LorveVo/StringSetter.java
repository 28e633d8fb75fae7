/*
 * Receives string values for an item's description, title, indexed entries, encoding and metadata.
 */
package LorveVo;

public interface StringSetter
{
	void setDescription( String v );
	void setTitle( String v );
	void setEntry( int index, String v );
	void setEncoding( String v );
	void setMetaData( String v );
}
