/*
 * TextUtil's byte helpers under the name some callers use, with UTF-8 decoding of a whole array.
 */
package LorveVo;

public class ByteUtils extends TextUtil {
	public static String toText(byte[] data) {
		return decodeString(data, 0, data.length);
	}
}
