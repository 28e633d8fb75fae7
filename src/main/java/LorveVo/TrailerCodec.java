/*
 * Third part of a BinaryPacketReader (the digest algorithm), kept as read and written back.
 */
package LorveVo;

class TrailerCodec extends Asn1Element {
}
