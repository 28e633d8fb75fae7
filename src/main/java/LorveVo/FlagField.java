/*
 * An optional BinaryPacketWriter element, tagged by setTag, kept as read and written back.
 */
package LorveVo;

class FlagField extends AsnObject {
}
