/*
 * Scans an XML document through XmlEventParser callbacks and collects each XML-DSig Signature
 * element as text. findSignatureElements resets the state, runs parse, which calls onNode for each
 * event, and copies the collected texts into the caller's list. onNode buffers everything from a
 * Signature start to its end. The start tag is rebuilt by writeSignatureStartTag with the
 * namespace declarations in scope, so each collected element keeps the namespaces it depends on.
 */
package LorveVo;

import javax.xml.stream.XMLStreamConstants;

class SignatureElementFinder extends XmlEventParser
{
    /**
     * Completed Signature texts in document order; cleared at the start of every search.
     */
    private StringList signatureElements = new StringList( );
    private Tokenizer signatureBuffer = new Tokenizer( );
    /**
     * True between a Signature start tag and its end tag; events seen then are appended to
     * signatureBuffer.
     */
    private boolean inSignature = false;

    public SignatureElementFinder( )
    {
        super( null, new Object( ) );
    }

      public void findSignatureElements( StringList signatures )
      {
        logInfo( "Finding all signature elements." );
        signatureBuffer.clear( );
        signatureElements.clear( );
        inSignature = false;
        // The caller's list is cleared first, so it holds only this run's results, even when
        // nothing is found.
        signatures.clear( );

        setProgress( 0, 0 );
        parse( );
        setProgress( 100, 0 );

        logInfo( format( "{0} signature elements found.", signatureElements.size( ) ) );

        for (int i = 0; i < signatureElements.size(); i++)
        {
            signatures.add( signatureElements.get( i ) );
            logDebug( format( "Signarue {0}:", i ));
            logDebug( signatureElements.get( i ));
        }
        logInfo( "Finished finding signature elements." );
    }

      @Override
      protected void onNode( int eventType, String data, String prefix, String localName, String namespace )
      {
        // Progress advances by the byte length of every event's data, inside or outside a
        // signature.
        advanceProgress( (long) TextUtil.getBytes( data ).length, 0 );

        // The end check comes before the inSignature check so the closing tag is appended and the
        // finished text stored; the buffer is then emptied for the next Signature.
        if( eventType == XMLStreamConstants.END_ELEMENT && matchesName( localName, "Signature", "http://www.w3.org/2000/09/xmldsig#" ) )
        {
            inSignature = false;
            signatureBuffer.append( data );
            signatureElements.add( signatureBuffer.getText( ) );
            signatureBuffer.clear( );
            return;
        }

        if( inSignature )
        {
            signatureBuffer.append( data );
            return;
        }

        // The raw start-tag data is not appended here; the rebuilt start tag is used instead.
        if( eventType == XMLStreamConstants.START_ELEMENT && matchesName( localName, "Signature", "http://www.w3.org/2000/09/xmldsig#" ) )
        {
            inSignature = true;
            Tokenizer startTag = new Tokenizer( );
            logDebug( "Found Signature element, starting to normalize" );
            writeSignatureStartTag( prefix.length( ) == 0 ? localName : prefix + ":" + localName, startTag );

            signatureBuffer.append( startTag.getText( ) );
            logDebug( "Normalize succeeded." );
            logVerbose( formatText( "Signature value with ancestor namespace: {0}", startTag.getText( ) ) );
        }
    }

    /**
      * Writes out the start tag for the Signature element with the namespace
      * declarations, prefixes and attributes in scope for it.
      *
      * @param localName name of the element
      * @param buffer    receives the start tag
      */
      private void writeSignatureStartTag( String localName, Tokenizer buffer )
      {
        StringList attrNames = new StringList( );
        StringList attrValues = new StringList( );
        StringList nsNames = new StringList( );
        StringList nsValues = new StringList( );
        StringList prefixes = new StringList( );
        StringList prefixValues = new StringList( );

        XmlNode context = currentNode( );

        context.getAttributeNames( attrNames );
        context.getNamespaceNames( nsNames );

        // Prefixes in scope are collected apart from the node's own declarations and resolved to
        // their namespace URIs through lookupNamespace.
        collectPrefixes( prefixes );
        for( int i = 0; i < prefixes.size( ); i++ )
        {
            prefixValues.add( lookupNamespace( prefixes.get( i ), false ) );
        }
        Tokenizer buf = new Tokenizer( );
        for( int i = 0; i < attrNames.size( ); i++ )
        {
            buf.clear( );
            // An attribute whose value cannot be read gets an empty string, keeping attrValues
            // index-aligned with attrNames; the namespace loop below does the same.
            if( context.getAttributeValue( attrNames.get( i ), buf ) )
                attrValues.add( buf.getText( ) );
            else
                attrValues.add( "" );
        }
        for( int i = 0; i < nsNames.size( ); i++ )
        {
            buf.clear( );
            if( context.getNamespaceValue( nsNames.get( i ), buf ) )
                nsValues.add( buf.getText( ) );
            else
                nsValues.add( "" );
        }

        buffer.append( "<" );
        buffer.append( localName );
        // first the namespace prefix mappings
        writeAttributes( nsNames, nsValues, buffer );
        writeAttributes( prefixes, prefixValues, buffer );
        // then the attributes
        writeAttributes( attrNames, attrValues, buffer );
        buffer.append( ">" );
    }

private void writeAttributes(StringList names, StringList values, Tokenizer buffer)
{
    for (int i = 0; i < names.size(); i++)
    {
        // Entries with an empty name are skipped, but their value slot stays, so names and values
        // keep matching indexes. For names ns1 and b with values x and y the output is ' ns1="x"
        // b="y"'.
        if(!textEquals(names.get(i), ""))
        {
            buffer.append(" ");
            buffer.append(names.get(i));
            buffer.append("=\"");
            buffer.append(values.get(i));
            buffer.append("\"");
        }
    }

}
}
