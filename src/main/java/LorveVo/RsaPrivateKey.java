/*
 * An RSA private key by its numbers: the public ones of KeyBase, the private exponent, the two
 * primes, their exponents and the CRT coefficient.
 */
package LorveVo;

import java.math.BigInteger;

class RsaPrivateKey extends KeyBase {
	BigInteger privateExponent;
	BigInteger primeP;
	BigInteger primeQ;
	BigInteger exponentP;
	BigInteger exponentQ;
	BigInteger coefficient;
}
