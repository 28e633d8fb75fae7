/*
 * Second part of a ThreeFieldSequence, kept as read and written back.
 */
package LorveVo;

class ValueList extends AsnObject {
}
