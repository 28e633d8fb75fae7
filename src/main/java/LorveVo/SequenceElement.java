/*
 * Asn1Element under the name the SEQUENCE codecs built with DerReader extend; on its own, any one element.
 */
package LorveVo;

class SequenceElement extends Asn1Element {
}
