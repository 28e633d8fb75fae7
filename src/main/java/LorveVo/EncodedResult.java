/*
 * The bytes DerReader.buildResult produced, with the offset of an end-of-contents marker inside
 * them (0 when the encoding holds none), so an enclosing writer knows to use indefinite length.
 */
package LorveVo;

class EncodedResult {
	byte[] data;
	int endMarkerOffset;
}
