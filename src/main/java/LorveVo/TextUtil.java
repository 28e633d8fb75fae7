/*
 * Byte and text helpers over the JDK: copies and ranges of byte arrays (ranges take an offset and a
 * length), UTF-8, ASCII and ISO-8859-1 conversions, a literal split and Base64.
 */
package LorveVo;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.regex.Pattern;

public class TextUtil {
	public static byte[] copyOf(byte[] data) {
		return data.clone();
	}

	public static byte[] copyRange(byte[] data, int offset, int length) {
		return Arrays.copyOfRange(data, offset, offset + length);
	}

	public static byte[] subArray(byte[] data, int offset, int length) {
		return copyRange(data, offset, length);
	}

	public static byte[] getBytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	public static byte[] toAsciiBytes(String text) {
		return text.getBytes(StandardCharsets.US_ASCII);
	}

	public static String decodeString(byte[] data, int offset, int length) {
		return new String(data, offset, length, StandardCharsets.UTF_8);
	}

	public static String bytesToString(byte[] data) {
		return new String(data, StandardCharsets.ISO_8859_1);
	}

	/** Splits on the separator taken literally, not as a pattern. */
	public static String[] split(String text, String separator) {
		return text.split(Pattern.quote(separator));
	}

	/** Base64 of a range; with lineBreaks the text is broken into MIME lines of 76 characters. */
	public static byte[] base64Encode(byte[] data, int offset, int length, boolean lineBreaks) {
		byte[] range = copyRange(data, offset, length);
		return (lineBreaks ? Base64.getMimeEncoder() : Base64.getEncoder()).encode(range);
	}
}
