/*
 * Asn1Element under the name the codecs written to a ChunkBuffer extend.
 */
package LorveVo;

class ChunkBase extends Asn1Element {
}
