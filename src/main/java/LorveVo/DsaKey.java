/*
 * A DSA key by its numbers under the long names: prime, subprime, generator, the private value and,
 * when the encoding holds it, the public value; with the password the key was read under.
 */
package LorveVo;

import java.math.BigInteger;

class DsaKey {
	BigInteger prime;
	BigInteger subprime;
	BigInteger generator;
	BigInteger privateValue;
	BigInteger publicValue;
	String password;

	void setPassword(String password) {
		this.password = password;
	}
}
