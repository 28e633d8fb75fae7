/*
 * The type of the message digests; HashAlgorithm implements it.
 */
package LorveVo;

public interface Digest
{
}
