/*
 * Encodes and decodes a tagged collection of AttributeValue items: encodeTo writes each item into
 * a scratch buffer and wraps the result in tag 49, and decodeFrom opens the nested content, checks
 * the tag and reads items until that content ends.
 */
package LorveVo;

import java.util.Vector;

class SetOfAttributeValues extends AsnObject {
  Vector attributeValues;

  public SetOfAttributeValues() {
    attributeValues = new Vector();
    tagNumber = 49;
  }

  public void addValue(AttributeValue value) {
    attributeValues.add(value);
  }

  @Override
  public void encodeTo(Asn1Buffer buffer) throws Asn1Exception {
    Asn1Buffer workBuffer = new Asn1Buffer();
    for (int i = 0; i < attributeValues.size(); i++) {
      // The Vector is untyped, so any element that is not an AttributeValue aborts the whole
      // encoding with error 222.
      if (!(attributeValues.get(i) instanceof AttributeValue)) {
        throw new Asn1Exception(222,
            "Type validation error in SetOfAttributeValues.");
      }
      ((AttributeValue) attributeValues.get(i)).encodeTo(workBuffer);
    }
    workBuffer.wrapInTag(tagNumber);
    buffer.appendEncoded(workBuffer.getData(), workBuffer.getOffset(),
        workBuffer.getLength(), workBuffer.getTagFlags());
  }

  @Override
  public void decodeFrom(Asn1Buffer buffer) throws Asn1Exception {
    Asn1Buffer workBuffer = buffer.readNested();
    checkExactTag(workBuffer);
    AttributeValue value;
    // Decoding replaces the list, so items held before the call are discarded.
    attributeValues = new Vector();
    while (!workBuffer.isAtEnd()) {
      value = new AttributeValue();
      value.setDefinite(false);
      value.decodeFrom(workBuffer);
      attributeValues.add(value);
    }
    workBuffer.endNested();
  }

}
