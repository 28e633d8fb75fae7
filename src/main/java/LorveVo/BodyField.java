/*
 * A BinaryPacketWriter section (the serial number), kept as read and written back.
 */
package LorveVo;

class BodyField extends AsnObject {
}
