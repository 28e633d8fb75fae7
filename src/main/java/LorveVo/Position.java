/*
 * The other, value and link of a record held in memory rather than in a slot.
 */
package LorveVo;

public class Position {

	short other;
	short value;
	MemoryBlock link;

	public Position() {
	}

	/** Takes the fields of the given slot. */
	public Position(SlotRef slot) {
		this.other = slot.getOther();
		this.value = slot.getValue();
		this.link = slot.getLink();
	}

	public Position copy() {
		Position copy = new Position();
		copy.other = this.other;
		copy.value = this.value;
		copy.link = this.link;
		return copy;
	}
}
