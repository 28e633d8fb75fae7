/*
 * Signature part of a SignedInfoSequence, kept as read and written back.
 */
package LorveVo;

class SignatureStringField extends DerObject {
	SignatureStringField() {
	}

	/** The source does not change what is read or written. */
	SignatureStringField(SignatureSource source) {
	}
}
