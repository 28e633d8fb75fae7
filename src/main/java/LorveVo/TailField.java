/*
 * The last fixed BinaryPacketWriter section (the public key info), kept as read and written back.
 */
package LorveVo;

class TailField extends AsnObject {
}
