/*
 * Pairs a text label, empty by default, with a CertificateChoice.
 */
package LorveVo;

class NamedChild
{
	String label = "";
	CertificateChoice child = null;
}
