/*
 * An RSA public key by its numbers, modulus and publicExponent, as a decoder sets them, with the
 * password the key was read under.
 */
package LorveVo;

import java.math.BigInteger;

class KeyBase {
	BigInteger modulus;
	BigInteger publicExponent;
	String password;

	void setPassword(String password) {
		this.password = password;
	}
}
