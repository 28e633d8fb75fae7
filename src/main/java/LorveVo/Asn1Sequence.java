/*
 * The SEQUENCE alternative of a CertificateChoice, kept as read and written back.
 */
package LorveVo;

class Asn1Sequence extends AsnObject {
}
