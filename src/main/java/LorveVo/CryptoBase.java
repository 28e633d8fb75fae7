/*
 * Common base of the cipher and data-source contracts; it declares no members of its own.
 */
package LorveVo;

public abstract class CryptoBase {
}
