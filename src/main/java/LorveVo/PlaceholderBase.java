/*
 * Base of the placeholders; it holds no state or behaviour of its own.
 */
package LorveVo;

abstract class PlaceholderBase {
}
