/*
 * Source handed to a SignedInfoSequence for its signature field; nothing reads it.
 */
package LorveVo;

class SignatureSource {
}
