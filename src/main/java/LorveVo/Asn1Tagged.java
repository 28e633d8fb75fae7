/*
 * The tagged [0] alternative of a CertificateChoice, kept as read and written back.
 */
package LorveVo;

class Asn1Tagged extends AsnObject {
}
