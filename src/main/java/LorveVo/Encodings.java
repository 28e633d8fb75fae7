/*
 * TextUtil's text encoding under the name some callers use: toBytes gives the UTF-8 bytes.
 */
package LorveVo;

public class Encodings extends TextUtil {
    public static byte[] toBytes(String text) {
        return getBytes(text);
    }
}
