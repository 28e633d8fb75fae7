/*
 * ASN.1 SEQUENCE, tag 48 (0x30), holding a tagged element followed by a required sequence.
 */
package LorveVo;

class DualStageCodec extends SequenceElement
{
    TaggedElement firstStage = new TaggedElement();
    SequenceElement secondStage = new SequenceElement();

    public DualStageCodec()
    {
        tag = 48;
        secondStage.setOptional(false);
    }

    @Override
    public void encode(DerReader output)
        throws Asn1RuntimeException
    {
        DerReader sequence = new DerReader();
        firstStage.encode(sequence);
        secondStage.encode(sequence);
        // Both stages are written into a scratch buffer first, so finishSequence wraps them before
        // the bytes reach output.
        sequence.finishSequence();
        output.write(sequence.toByteArray());
    }

    @Override
    protected int decodeContents(byte data[], int i)
    {
        int j = firstStage.decode(data, i);
        if(!firstStage.decoded)
            return j;
        // Decoding stops at the first stage that does not decode and returns its offset; the
        // second stage is validated only once both have decoded.
        j = secondStage.decode(data, j);
        if(!secondStage.decoded)
            return j;
        secondStage.validate();
        return completeDecode(data, j);
    }
}
