/*
 * AsnObject under the name CertificateChoice extends.
 */
package LorveVo;

class Asn1Object extends AsnObject {
}
