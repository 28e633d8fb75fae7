/*
 * Encodes and decodes an object identifier followed by a value tagged 160, both inside a tag-48
 * wrapper.
 */
package LorveVo;

class OtherNameExtension extends Asn1Element {
  ObjectIdentifier typeOid;
  TaggedValue valueField;

  public OtherNameExtension() {
    typeOid = new ObjectIdentifier();
    valueField = new TaggedValue(160);

    tag = 48;
  }

  @Override
  public void encode(DerReader writer) throws Asn1RuntimeException {
    DerReader sequence = new DerReader();
    typeOid.encode(sequence);
    valueField.encode(sequence);

    sequence.wrap(tag);
    writer.write(sequence.toByteArray());
  }

  @Override
  protected int decodeContent(byte[] buffer, int position) {
    Object error;
    position = typeOid.decode(buffer, position);
    // When the identifier fails to decode, decoding stops at the position reached.
    if (!typeOid.decoded) {
      return position;
    }

    error = null;

    // Only for the identifier the code pairs with UpnSpecifier is the value read; for any other
    // identifier the value is left unread and decoding goes straight to finishDecode.
    if (typeOid.oid.equals("1.3.6.1.4.1.311.20.2.3")) {
      position = valueField.decodeWrapped(buffer, position, new UpnSpecifier());
      if (!valueField.decoded) {
        return position;
      }
    }
    else {
      error = new Asn1RuntimeException(224,
          "Unrecognized Content-Type object identifier " +
          typeOid.oid);
    }

    return finishDecode(buffer, position);
  }

}
