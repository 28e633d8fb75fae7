/*
 * The Keccak base for digests that set themselves up through initialize.
 */
package LorveVo;

public class KeccakDigest extends KeccakDigestBase {
	protected void initialize() throws DigestException {
		reset();
	}
}
