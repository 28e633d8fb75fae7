/*
 * A FieldSerializer subclass with no members of its own. All of its behaviour comes from
 * FieldSerializer.
 */
package LorveVo;

class EmptySequence extends FieldSerializer {
}
