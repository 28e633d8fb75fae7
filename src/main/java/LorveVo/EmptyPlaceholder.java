/*
 * Adds nothing to PlaceholderBase; it is a distinct subtype whose behavior is entirely inherited.
 */
package LorveVo;

class EmptyPlaceholder extends PlaceholderBase {
}
