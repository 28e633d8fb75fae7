/*
 * A digest AlgorithmIdentifier as a signer names it: TrailerCodec under the name the S/MIME signing
 * uses, written as the SEQUENCE of algorithm and NULL parameters.
 */
package LorveVo;

class DigestAlgorithm extends TrailerCodec {
}
