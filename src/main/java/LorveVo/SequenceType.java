/*
 * Asn1Element under the name the SEQUENCE codecs built with Asn1Builder extend.
 */
package LorveVo;

class SequenceType extends Asn1Element {
}
