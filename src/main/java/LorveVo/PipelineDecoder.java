/*
 * Encodes and decodes a SEQUENCE made of an object identifier, an optional element with tag number
 * 1, and an IpAddressField. writeTo encodes the parts into a child writer and wraps them with the
 * sequence tag. processBlock decodes the parts in order and returns the current offset early
 * whenever a part is still incomplete. On the first pass it peeks the next tag to learn whether
 * the optional element is present.
 */
package LorveVo;

class PipelineDecoder
	extends Asn1Element
{
	ObjectIdentifier firstStage = null;
	Asn1Element secondStage = null;
	IpAddressField thirdStage = null;

    private boolean initialized = false;

	public PipelineDecoder()
	{
		firstStage = new ObjectIdentifier();
		secondStage = new Asn1Element();
		thirdStage = new IpAddressField();

		// 0x30 is the DER tag of a constructed SEQUENCE.
		this.tag = 0x30;
		
		secondStage.setTagNumber(1);
	}

	@Override
	public void writeTo( DerReader out)
		throws Asn1RuntimeException
	{
		DerReader sub = new DerReader();
		firstStage.writeTo(sub);
		
		if (secondStage.isPresent())
			secondStage.writeTo(sub);

		thirdStage.writeTo(sub);

		sub.setTag(this.tag);
		out.writeEncoded(sub.buildResult());
	}

	@Override
	protected int processBlock(byte[] buffer, int offset)
	{
		int c = firstStage.decode(buffer, offset);
		if (!firstStage.decoded)
			return c;

        // The presence check runs only once, and later calls reuse the answer readFlag stored.
        if (!initialized)
        {
		    if (c >= buffer.length)
			    return c;

            readFlag(buffer, c); 
        }

		if (secondStage.isPresent())
		{
    		c = secondStage.decode(buffer, c);
			if (!secondStage.decoded)
				return c;
		}

		c = thirdStage.decode(buffer, c);
		if (!thirdStage.decoded)
			return c;

		return finishDecode(buffer, c);
	}

    // The optional second stage is present when the next tag number is 1.
    private void readFlag(byte[] buffer, int offset)
    {
        int i = peekTagNumber(buffer, offset);
        if (i == 1)
            secondStage.setPresent(true);
        else
            secondStage.setPresent(false);
            
        initialized = true;
    }
}
