/*
 * Second part of a BinaryPacketReader (issuer and serial number), kept as read and written back.
 */
package LorveVo;

class BodyCodec extends Asn1Element {
}
