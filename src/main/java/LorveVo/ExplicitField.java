/*
 * TaggedValue under the name the DerObject codecs use; parseAs is decodeWrapped.
 */
package LorveVo;

class ExplicitField extends TaggedValue {
	ExplicitField(int tag) {
		super(tag);
	}

	int parseAs(byte[] data, int pos, Asn1Element inner) {
		return decodeWrapped(data, pos, inner);
	}
}
