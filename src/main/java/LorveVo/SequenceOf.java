/*
 * A SEQUENCE OF or SET OF elements: decoding creates one element per child with createElement
 * until the content ends and keeps them in elements.
 */
package LorveVo;

import java.util.Vector;

abstract class SequenceOf extends SequenceType {
	Vector elements = new Vector();

	protected abstract Asn1Element createElement();

	@Override
	protected int decodeContent(byte[] data, int pos) {
		while (pos < contentEnd) {
			Asn1Element element = createElement();
			int next = element.decodeAt(data, pos);
			if (!element.decoded)
				return next;
			elements.add(element);
			pos = next;
		}
		return finishDecode(data, pos);
	}
}
