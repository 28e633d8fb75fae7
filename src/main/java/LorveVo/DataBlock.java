/*
 * A block of bytes laid out in slots, read and written as big-endian shorts, and beside the bytes
 * the link of each slot, a MemoryBlock keyed by the slot's offset.
 */
package LorveVo;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class DataBlock {

	final ByteBuffer bytes;
	final Map<Integer, MemoryBlock> links = new HashMap<Integer, MemoryBlock>();

	public DataBlock(int size) {
		this.bytes = ByteBuffer.allocate(size);
	}
}
