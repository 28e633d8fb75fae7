/*
 * A BinaryPacketWriter section (issuer, subject), kept as read and written back.
 */
package LorveVo;

class SectionField extends AsnObject {
}
