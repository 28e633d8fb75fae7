/*
 * Third part of a ThreeFieldSequence, kept as read and written back.
 */
package LorveVo;

class ExtensionList extends AsnObject {
}
