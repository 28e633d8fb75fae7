/*
 * Base for one-shot transforms: a subclass takes the input array and its length and returns the
 * transformed bytes.
 */
package LorveVo;

/**
 * Base class for transforms that work on an entire buffer in a single call.
 */
public abstract class ByteTransform {
   protected ByteTransform() {}
   
   /**
    * @param incoming The input data.
    * @return The transformed data.
    * @throws DigestException if there was an error during processing.
    */
   public abstract byte[] transform(byte[] incoming, int length) throws DigestException;
}
