/*
 * StreamEncoder under the name DigestAlgorithmSet holds: an AlgorithmIdentifier.
 */
package LorveVo;

class AlgorithmIdentifier extends StreamEncoder {
}
