/*
 * The numbers of a DSA key, p, q, g, the public y and the private x, with the password the key was
 * read under. A TripleStageCodec can be handed them for its trailing set.
 */
package LorveVo;

import java.math.BigInteger;

class KeyParameters {
	BigInteger p;
	BigInteger q;
	BigInteger g;
	BigInteger y;
	BigInteger x;
	String password;

	void setPassword(String password) {
		this.password = password;
	}
}
