/*
 * ASN.1 IA5String (tag 22), kept as read and written back.
 */
package LorveVo;

class IA5StringField extends Asn1Element {
	IA5StringField() {
		tag = 22;
	}
}
