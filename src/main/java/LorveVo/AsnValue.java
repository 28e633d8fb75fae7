/*
 * The value a StreamEncoder leads with (the algorithm OID), kept as read and written back.
 */
package LorveVo;

class AsnValue extends AsnObject {
}
