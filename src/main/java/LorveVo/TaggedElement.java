/*
 * An element of any tag, kept as read and written back.
 */
package LorveVo;

class TaggedElement extends SequenceElement {
}
