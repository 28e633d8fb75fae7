/*
 * A BinaryPacketWriter section (the validity), kept as read and written back.
 */
package LorveVo;

class ChecksumField extends AsnObject {
}
