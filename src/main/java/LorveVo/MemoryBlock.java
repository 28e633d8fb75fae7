/*
 * A place in a DataBlock: the block and a byte offset into it. The block may be null for a place
 * that is held in memory instead.
 */
package LorveVo;

public class MemoryBlock {

	DataBlock data;
	int offset;

	public MemoryBlock(DataBlock data, int offset) {
		this.data = data;
		this.offset = offset;
	}

	/** Moves the offset by count bytes. */
	public void skip(int count) {
		this.offset += count;
	}
}
