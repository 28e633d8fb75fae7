/*
 * ASN.1 INTEGER field holding an int, written and read through Asn1Buffer with tagNumber 2.
 */
package LorveVo;

class IntegerField extends AsnObject
{
     int value;

    public IntegerField( )
    {
        super( );
        // ASN.1 INTEGER tag
        tagNumber = 2;
    }

    @Override
    public void encodeTo( Asn1Buffer buffer )
      throws Asn1Exception
    {
        buffer.writeInteger( value, tagNumber );
    }

    @Override
    public void decodeFrom( Asn1Buffer buffer )
      throws Asn1Exception
    {
        // checkTag runs only after readInteger has consumed the value.
        value = buffer.readInteger( );

        checkTag( buffer );
    }

}
