/*
 * The UTF8String (tag 12) value of a user principal name, kept as read and written back.
 */
package LorveVo;

class UpnSpecifier extends Asn1Element {
	UpnSpecifier() {
		tag = 12;
	}
}
