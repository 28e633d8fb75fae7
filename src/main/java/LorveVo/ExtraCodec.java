/*
 * Fifth part of a BinaryPacketReader (the signature algorithm), kept as read and written back.
 */
package LorveVo;

class ExtraCodec extends Asn1Element {
}
