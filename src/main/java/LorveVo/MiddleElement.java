/*
 * Middle part of a TripleStageCodec, kept as read and written back.
 */
package LorveVo;

class MiddleElement extends SequenceType {
}
