/*
 * Declares no members of its own and inherits everything from BaseSequenceType.
 */
package LorveVo;

class EmptySequenceType extends BaseSequenceType {

}
