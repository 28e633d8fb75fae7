/*
 * Saved state of a cipher for one direction, created and restored through BaseCipher.
 */
package LorveVo;

public interface CipherState {
}
