/*
 * Fifth part of a BinaryPacketReader (the signature algorithm), an AlgorithmIdentifier like the
 * third: kept as read and written back, or written from algorithm.
 */
package LorveVo;

class ExtraCodec extends TrailerCodec {
}
