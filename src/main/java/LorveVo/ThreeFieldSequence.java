/*
 * Encodes three lists in a fixed order, names then values then extensions, inside one tag-48
 * wrapper, and decodes them from the nested content in that same order after checking the tag.
 */
package LorveVo;

class ThreeFieldSequence extends AsnObject {
  NameList names = new NameList();
  ValueList values = new ValueList();
  ExtensionList extensions = new ExtensionList();

  public ThreeFieldSequence() {
    tagNumber = 48;
  }

  @Override
  public void encodeTo(Asn1Buffer buffer) throws Asn1Exception {
    Asn1Buffer workBuffer = new Asn1Buffer();
    names.encodeTo(workBuffer);
    values.encodeTo(workBuffer);
    extensions.encodeTo(workBuffer);
    workBuffer.wrapInTag(tagNumber);
    buffer.appendEncoded(workBuffer.getData(), workBuffer.getOffset(),
        workBuffer.getLength(), workBuffer.getTagFlags());
  }

  @Override
  public void decodeFrom(Asn1Buffer buffer) throws Asn1Exception {
    Asn1Buffer workBuffer = buffer.readNested();
    checkExactTag(workBuffer);
    // The order must match encodeTo, because each list reads from the current position of the
    // shared nested buffer.
    names.decodeFrom(workBuffer);
    values.decodeFrom(workBuffer);
    extensions.decodeFrom(workBuffer);
    workBuffer.endNested();
  }

}
