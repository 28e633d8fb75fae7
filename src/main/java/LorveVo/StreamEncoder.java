/*
 * Encodes and decodes a value whose content is the encoder element followed by an optional filter
 * element. On decode, filter's definite flag is set from whether bytes remain; on encode, filter
 * is written only when that flag is set, so presence survives a round trip.
 */
package LorveVo;

class StreamEncoder extends AsnObject {

  AsnValue encoder = new AsnValue();

  public AsnObject filter = new AsnObject();

	public StreamEncoder() {
    tagNumber = 16 | 32;

    filter.setNested(false);
    filter.setDefinite(true);
  }

  @Override
  public void encodeTo(Asn1Buffer bufEnc)
    throws Asn1Exception
  {
    Asn1Buffer valueBuf = new Asn1Buffer();

    encoder.encodeTo(valueBuf);

    if (filter.isDefinite()) {
      filter.encodeTo(valueBuf);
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

    encoder.decodeFrom(valueBuf);

    // the optional part is present only if data remains
    filter.setDefinite(!valueBuf.isAtEnd());
    if (!filter.isDefinite()) {
      valueBuf.closeNested();
    }
    else {
      filter.decodeFrom(valueBuf);
      filter.readTag(valueBuf);
      valueBuf.closeNested();
    }
  }
}
