/*
 * DerReader under the name the DerObject codecs write to; wrapWithTag sets the tag the content is
 * wrapped in when the bytes are taken out.
 */
package LorveVo;

class DerWriter extends DerReader {
	DerWriter() {
	}

	void wrapWithTag(int tag) {
		setTag(tag);
	}
}
