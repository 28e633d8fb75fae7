/*
 * ASN.1 SEQUENCE, tag 48, of a leading, middle and trailing element, encoded and decoded in that
 * order.
 */
package LorveVo;

class TripleStageCodec extends SequenceType
{
    LeadingElement firstStage = new LeadingElement();
    MiddleElement secondStage = new MiddleElement();
    TrailingElement thirdStage = new TrailingElement();

    public TripleStageCodec()
    {
        tag = 48;
    }

    /**
     * Only the trailing element takes the key parameters; the other two are built the same way by
     * both constructors.
     */
    public TripleStageCodec(KeyParameters params)
    {
        tag = 48;
        thirdStage = new TrailingElement(params);
    }

    @Override
    public void encode(Asn1Builder output)
        throws EncodeException
    {
        // The children go into a separate builder and are wrapped with the tag afterwards, so the
        // wrap covers all three.
        Asn1Builder sequence = new Asn1Builder();
        firstStage.encode(sequence);
        secondStage.encode(sequence);
        thirdStage.encode(sequence);
        sequence.wrap(tag);
        output.write(sequence.toByteArray());
    }

    @Override
    protected int decodeContents(byte data[], int i)
    {
        // Each stage starts where the previous one stopped; if one fails to decode, its offset is
        // returned and later stages are left untouched.
        int j = firstStage.decode(data, i);
        if(!firstStage.decoded)
            return j;
        j = secondStage.decode(data, j);
        if(!secondStage.decoded)
            return j;
        j = thirdStage.decode(data, j);
        if(!thirdStage.decoded)
            return j;
        else
            return completeDecode(data, j);
    }
}
