/*
 * Parses a whole XML text with the XmlStreamParser scanner and reports every event to onNode with
 * its raw text: a start tag (1), an end tag (2, with "" after a self-closing tag), and text,
 * comments, processing instructions, CDATA and DOCTYPE under their javax.xml.stream codes. During
 * onNode, currentNode is the tag's element, or the element around the event, with its attributes
 * and xmlns declarations as written. setProgress and advanceProgress do nothing: the one parser
 * built on this base passes no listener to report progress to.
 */
package LorveVo;

abstract class XmlEventParser extends XmlStreamParser
{
    private String input = "";
    private XmlNode current = null;
    private String currentNamespace = "";

    public XmlEventParser( Object listener, Object owner )
    {
        super( listener, owner );
    }

    public void setInput( String text )
    {
        input = text;
    }

    public void parse()
    {
        clear();
        input( input );
        flushText();
        processPending();
    }

    protected abstract void onNode( int eventType, String data, String prefix, String localName, String namespace );

    @Override
    protected void onEvent( int type, String data, XmlNode node, String prefix, String localName, String namespace, boolean empty )
    {
        current = node;
        currentNamespace = namespace;
        onNode( type, data, prefix, localName, namespace );
    }

    protected XmlNode currentNode()
    {
        return current;
    }

    /** True when the current element has that local name and namespace. */
    protected boolean matchesName( String localName, String name, String nsUri )
    {
        return localName.equals( name ) && currentNamespace.equals( nsUri );
    }

    /** Adds the xmlns declarations in scope from the ancestors that the current element does not make itself. */
    protected void collectPrefixes( StringList prefixes )
    {
        StringList own = new StringList();
        current.getNamespaceNames( own );
        for( XmlNode node = current.getParent(); node != null; node = node.getParent() )
        {
            StringList names = new StringList();
            node.getNamespaceNames( names );
            for( String name : names )
                if( !own.contains( name ) && !prefixes.contains( name ) )
                    prefixes.add( name );
        }
    }

    /** The value of the xmlns declaration of that name in scope at the current element. */
    protected String lookupNamespace( String declaration, boolean flag )
    {
        return namespaceOf( current, declaration );
    }

    protected boolean textEquals( String text, String other )
    {
        return text.equals( other );
    }

    protected void setProgress( int percent, int flag )
    {
    }

    protected void advanceProgress( long count, int flag )
    {
    }
}
