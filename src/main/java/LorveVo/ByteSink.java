/*
 * Byte output target with single-byte and ranged writes, a raw flag, flush and close.
 */
package LorveVo;

import java.io.IOException;
import java.io.UncheckedIOException;

interface ByteSink {

  void setFlag(boolean isRaw);

  void writeBytes(byte[] input, int offset, int size) throws IOException;

  /** writeBytes for callers that declare no IOException. */
  default void write(byte[] input, int offset, int size) {
    try {
      writeBytes(input, offset, size);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  void writeByte(int value) throws IOException;

  void flush() throws IOException;

  void close() throws IOException;
}
