/*
 * One part of a TwoFieldSequence, kept as read and written back.
 */
package LorveVo;

class AsnValueCodec extends SequenceType {
}
