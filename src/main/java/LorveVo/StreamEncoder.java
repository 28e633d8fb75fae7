/*
 * Encodes and decodes a value whose content is the algorithm element followed by an optional
 * parameters element. On decode, the parameters' definite flag is set from whether bytes remain;
 * on encode, the parameters are written only when that flag is set, so presence survives a round
 * trip.
 */
package LorveVo;

class StreamEncoder extends AsnObject {

  AsnValue algorithm = new AsnValue();

  public AsnObject parameters = new AsnObject();

	public StreamEncoder() {
    tagNumber = 16 | 32;

    parameters.setNested(false);
    parameters.setDefinite(true);
  }

  @Override
  public void encodeTo(Asn1Buffer bufEnc)
    throws Asn1Exception
  {
    Asn1Buffer valueBuf = new Asn1Buffer();

    algorithm.encodeTo(valueBuf);

    if (parameters.isDefinite()) {
      parameters.encodeTo(valueBuf);
    }

    // The tag is encoded into valueBuf after both content elements are written, and the whole
    // buffer is then appended to the output.
    valueBuf.encodeTag(tagNumber);

    bufEnc.append(valueBuf.getData(), valueBuf.getOffset(), valueBuf.getLength(), valueBuf.getLimit());
  }

  @Override
  public void decodeFrom(Asn1Buffer bufDec)
    throws Asn1Exception
  {
    Asn1Buffer valueBuf = bufDec.openNested();

    checkExactTag(valueBuf);

    algorithm.decodeFrom(valueBuf);

    // the optional part is present only if data remains
    parameters.setDefinite(!valueBuf.isAtEnd());
    if (!parameters.isDefinite()) {
      valueBuf.closeNested();
    }
    else {
      parameters.decodeFrom(valueBuf);
      parameters.readTag(valueBuf);
      valueBuf.closeNested();
    }
  }
}
