/*
 * One value of a SetOfAttributeValues, kept as read and written back.
 */
package LorveVo;

class AttributeValue extends AsnObject {
}
