/*
 * A DER SET OF DigestAlgorithmIdentifier values. Tag 0x31 is the universal constructed SET tag,
 * and createElement supplies new elements of that type.
 */
package LorveVo;

/**
 * Represents a DigestAlgorithmIdentifiers value.
 */
class DigestAlgorithmIdentifiers extends SequenceOf
{
   // Default constructor
   public DigestAlgorithmIdentifiers()
    {
        super.tagNumber = 0x31;
    }

	/**
	* Encodes the class into DER format.
	* @param buffer A buffer to store the encoded data in.
	* @throws EncodeException
	*/
    @Override
    public void encode(Asn1Builder buffer) throws EncodeException
    {
        Asn1Builder content = new Asn1Builder();

        for (int i = 0; i < elements.size(); i++)
        {
            // Encoding fails with code 222 on the first element of any other type, before anything
            // is added to buffer.
            if (!(elements.get(i) instanceof DigestAlgorithmIdentifier))
				throw new EncodeException(222, "Type validation error in DigestAlgorithmIdentifiers.");

            ((DigestAlgorithmIdentifier)elements.get(i)).encode(content);
        }
        content.endConstructed(tagNumber);
        buffer.addElement(content.getResult());
    }

    @Override
    protected SequenceType createElement()
    {
        return new DigestAlgorithmIdentifier();
    }   
}
