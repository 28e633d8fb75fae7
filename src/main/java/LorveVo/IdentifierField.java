/*
 * Identifier part of a SignedInfoSequence, kept as read and written back.
 */
package LorveVo;

class IdentifierField extends DerObject {
}
