/*
 * First part of a BinaryPacketReader (the SignerInfo version), kept as read and written back.
 */
package LorveVo;

class HeaderCodec extends Asn1Element {
}
