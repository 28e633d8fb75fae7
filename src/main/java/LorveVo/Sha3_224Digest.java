/*
 * A Keccak digest configured for 224-bit output and a 144-byte rate, which is (1600 − 2×224)/8.
 * clone copies the state into a new instance.
 */
package LorveVo;

public class Sha3_224Digest extends KeccakDigest {
	public Sha3_224Digest() {
		
		digestBits=224;
		rateBytes=144;
		
		try {
			initialize();
		} catch (Exception e) {
		
		}
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		Sha3_224Digest c = new Sha3_224Digest();
		copyStateTo(c);
		return c;
	}
}
