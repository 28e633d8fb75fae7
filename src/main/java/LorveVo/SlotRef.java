/*
 * A 6-byte slot of a DataBlock: the short other at the offset, the short value 2 bytes on, and the
 * slot's link. Nothing is read until an accessor is called, so a SlotRef with no block can stand
 * unused.
 */
package LorveVo;

public class SlotRef extends MemoryBlock {

	public SlotRef(DataBlock data, int offset) {
		super(data, offset);
	}

	public short getOther() {
		return this.data.bytes.getShort(this.offset);
	}

	public void setOther(short other) {
		this.data.bytes.putShort(this.offset, other);
	}

	public short getValue() {
		return this.data.bytes.getShort(this.offset + 2);
	}

	public void setValue(short value) {
		this.data.bytes.putShort(this.offset + 2, value);
	}

	public MemoryBlock getLink() {
		return this.data.links.get(this.offset);
	}

	public void setLink(MemoryBlock link) {
		this.data.links.put(this.offset, link);
	}
}
