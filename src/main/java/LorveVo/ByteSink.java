/*
 * Byte output target with single-byte and ranged writes, a raw flag, flush and close.
 */
package LorveVo;

import java.io.IOException;

interface ByteSink {

  void setFlag(boolean isRaw);

  void writeBytes(byte[] input, int offset, int size) throws IOException;

  void writeByte(int value) throws IOException;

  void flush() throws IOException;

  void close() throws IOException;
}
