/*
 * Encodes two values in order inside one tag-48 wrapper and decodes them back in the same order,
 * stopping at the first that fails.
 */
package LorveVo;

class TwoFieldSequence extends SequenceType {

  AsnValueCodec firstElement;
  AsnValueCodec secondElement;

  public TwoFieldSequence() {
    firstElement = new AsnValueCodec();
    secondElement = new AsnValueCodec();
    tag = 48;
  }

  @Override
  public void encode(Asn1Builder builder) throws EncodeException {
    Asn1Builder sequence = new Asn1Builder();
    firstElement.encode(sequence);
    secondElement.encode(sequence);
    sequence.wrap(tag);
    builder.write(sequence.toByteArray());
  }

  @Override
  protected int decodeContent(byte[] buffer, int position) {
    int newPosition = position;

    // Each decode starts where the previous one ended; if the first fails, its position is
    // returned without reading the second.
    newPosition = firstElement.decode(buffer, position);
    if (!firstElement.decoded) {
      return newPosition;
    }

    newPosition = secondElement.decode(buffer, newPosition);
    if (!secondElement.decoded) {
      return newPosition;
    }

    return finishDecode(buffer, newPosition);
  }

}
