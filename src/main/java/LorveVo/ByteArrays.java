/*
 * TextUtil's array helpers under the name the zlib codec uses; copyRange takes an offset and a
 * length.
 */
package LorveVo;

class ByteArrays extends TextUtil {
}
