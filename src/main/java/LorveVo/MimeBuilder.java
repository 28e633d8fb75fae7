/*
 * Builds a MIME part from text (UTF-8) and bytes appended in order.
 */
package LorveVo;

class MimeBuilder extends ByteAccumulator {
	void append(String text) {
		append(TextUtil.getBytes(text));
	}
}
