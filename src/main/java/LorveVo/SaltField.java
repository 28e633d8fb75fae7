/*
 * Salt part of a SignedInfoSequence, kept as read and written back.
 */
package LorveVo;

class SaltField extends DerObject {
}
