/*
 * Optional set of a BinaryPacketReader tagged 161 (unsigned attributes); BinaryPacketReader sets the tag.
 */
package LorveVo;

class TrailingFlagCodec extends TrailingElement {
}
