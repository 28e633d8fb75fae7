/*
 * Contract for a destination that accepts byte ranges and reports its length.
 */
package LorveVo;

interface ByteSink2 {
  void write(byte[] data, int offset, int length);

  long length();

}
