/*
 * The state of a running script or template: the items, the output stream and the extension
 * registry.
 */
package LorveVo;

public class RenderContext {
}
