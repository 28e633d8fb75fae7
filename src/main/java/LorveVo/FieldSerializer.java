/*
 * One field group of a CompositeSerializer: a stream-style object kept as read and written back.
 */
package LorveVo;

class FieldSerializer extends AsnObject {
}
