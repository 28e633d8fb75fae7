/*
 * An element with no encoding, the content of a detached signature's ContentInfo.
 */
package LorveVo;

class EmptyContent extends Asn1Element {
	@Override
	public void encode(DerReader out) {
	}
}
