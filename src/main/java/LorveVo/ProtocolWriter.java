/*
 * Declares the output operations a protocol writer must provide: raw bytes, plain and coded text,
 * error codes, and a range of named, paired, listed, indexed and flagged values. Implementations
 * choose the actual output format; the interface holds no state and sets no call order.
 */
package LorveVo;

public interface ProtocolWriter {
   void writeBytes(byte[] data);

   void writeText(String text);

   void writeCodedLine(int code, String text);

   void writeTaggedValue(String tag, int code, String value);

   void writeErrorCode(int code, String message);

   void writeOption(String name, String value, String description, boolean flag);

   void writeName(String name);

   void writeNumberedText(int number, String text);

   void writeList(String name, String[] values);

   void writePair(String first, String second);

   void writeValue(String value);

   void writeLabel(String label);

   void writeTitle(String title);

   void writeFlags(String name, boolean[] flags);

   void writeRecord(String first, String second, String third, String fourth, String fifth, boolean flag);

   void writeKeyValue(String key, String value);

   void writeDetailed(String name, String value, String description, boolean flag);

   void writeMapping(String source, String target);

   void writeIndexedText(String name, int index, String text);
}
