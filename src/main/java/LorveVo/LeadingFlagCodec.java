/*
 * Optional set of a BinaryPacketReader tagged 160 (signed attributes); BinaryPacketReader sets the tag.
 */
package LorveVo;

class LeadingFlagCodec extends TrailingElement {
}
