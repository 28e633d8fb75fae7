/*
 * Asn1Element under another name; it adds nothing.
 */
package LorveVo;

class BaseSequenceType extends Asn1Element {
}
