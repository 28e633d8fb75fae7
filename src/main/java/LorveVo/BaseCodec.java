/*
 * Abstract codec type that adds nothing to CodecSupport; subclasses get its behavior unchanged.
 */
package LorveVo;

public abstract class BaseCodec extends CodecSupport {
}
