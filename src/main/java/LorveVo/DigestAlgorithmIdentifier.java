/*
 * One AlgorithmIdentifier SEQUENCE of a DigestAlgorithmIdentifiers set, kept as read and written back.
 */
package LorveVo;

class DigestAlgorithmIdentifier extends SequenceType {
}
