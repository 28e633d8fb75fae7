/*
 * Key parameters handed to a TripleStageCodec for its trailing set.
 */
package LorveVo;

class KeyParameters {
}
