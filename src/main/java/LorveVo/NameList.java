/*
 * First part of a ThreeFieldSequence and the content of a BinaryPacketWriter header, kept as read and written back.
 */
package LorveVo;

class NameList extends AsnObject {
}
