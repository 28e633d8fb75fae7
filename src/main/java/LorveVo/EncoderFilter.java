/*
 * Passes data through a BlockEncoder and copies its done flag. Once done is set, later process
 * calls return the offset unchanged.
 */
package LorveVo;

class EncoderFilter extends DataFilter {

    BlockEncoder    encoder = new BlockEncoder ();

    @Override
    public void init (Asn1Parser output)
        throws DigestException2
    {
        encoder.init (output);
    }
    
    @Override
    public int process (byte[] buffer, int offset)
        throws DigestException2
    {
        if (done)
            return offset;
            
        int end = encoder.process (buffer, offset);
        done = encoder.done;
        return end;
    }
    
}
