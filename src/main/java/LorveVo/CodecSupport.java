/*
 * Abstract base of BaseCodec; it holds nothing of its own.
 */
package LorveVo;

public abstract class CodecSupport {
}
