/*
 * Shared constant values.
 */
package LorveVo;

class Constants {
	static final byte[] EMPTY_BYTES = new byte[0];
}
