/*
 * The element an EncoderFilter passes its data to: one element of any tag, kept as read and written back.
 */
package LorveVo;

class BlockEncoder extends DataFilter {
}
