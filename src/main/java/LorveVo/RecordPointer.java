/*
 * Points at a record held either in an in-memory Position or in a DataBlock of 6-byte slots, and
 * every accessor picks its path from inMemory. In slot mode, value, other and link are read and
 * written through a SlotRef at the current offset. Moving the pointer shifts the offset by 6 bytes
 * per slot. Copies made with copyPointer or offsetCopy share the same Position object.
 */
package LorveVo;

/**
 * RecordPointer points either to an in-memory Position or to a slot in a
 * DataBlock made of 6-byte slots.
 */

class RecordPointer extends MemoryBlock {

	private Position cursor;
	private boolean inMemory;
	private SlotRef slotPointer = null;

	public RecordPointer(Position memoryCursor) {
		// Memory mode passes null data and offset -1 to the base class, and slotPointer stays null
		// until advance or retreat creates one.
		super(null, -1);
		this.cursor = memoryCursor;
		this.inMemory = true;
		this.data = null;
	}

	public RecordPointer(DataBlock data, int offset) {
		// In slot mode inMemory keeps its default of false, so the accessors go through the
		// SlotRef built here.
		super(data, offset);
		this.slotPointer = new SlotRef(data, offset);
	}

	public SlotRef pointerAt(int offset) {
		// The argument counts slots, not bytes: with offset 12 and argument 2, the SlotRef is
		// placed at byte 24.
		return new SlotRef(this.data, this.offset + (offset * 6));
	}

	public void copySlot(int offset, SlotRef slotRef) {
		// Copies other, value and link from the given slot into the slot at the given slot index;
		// inMemory is not consulted.
		SlotRef newRef = new SlotRef(this.data, this.offset + (offset * 6));
		newRef.setOther(slotRef.getOther());
		newRef.setValue(slotRef.getValue());
		newRef.setLink(slotRef.getLink());
	}

	public short getShortValue() {
		return this.inMemory ? this.cursor.value : this.slotPointer.getValue();
	}

	public void setShortValue(short newVal) {
		if (this.inMemory) {
			this.cursor.value = newVal;
		} else {
			this.slotPointer.setValue(newVal);
		}
	}

	public short getShortOther() {
		return this.inMemory ? this.cursor.other : this.slotPointer.getOther();
	}

	public short setShortOther(short newVal) {
		if (this.inMemory) {
			this.cursor.other = newVal;
		} else {
			this.slotPointer.setOther(newVal);
		}
		return newVal;
	}

	public void addToShortOther(short delta) {
		// The sum is cast back to short, so it wraps: 32767 + 1 gives -32768.
		setShortOther((short) (getShortOther() + delta));
	}

	public Position getPosition() {
		// Memory mode returns cursor.copy(); slot mode builds a new Position from the current
		// SlotRef.
		return this.inMemory ? this.cursor.copy() : new Position(this.slotPointer);
	}

	public void setPosition(Position item) {
		if (this.inMemory) {
			this.cursor.other = item.other;
			this.cursor.value = item.value;
			this.cursor.link = item.link;
		} else {
			this.slotPointer.setOther(item.other);
			this.slotPointer.setValue(item.value);
			this.slotPointer.setLink(item.link);
		}
	}

	public MemoryBlock getLink() {
		return this.inMemory ? this.cursor.link : this.slotPointer.getLink();
	}

	public MemoryBlock setLink(MemoryBlock link) {
		if (this.inMemory) {
			this.cursor.link = link;
		} else {
			this.slotPointer.setLink(link);
		}
		return link;
	}

	public RecordPointer advance() {
		this.offset += 6;
		// The SlotRef is created on first use, for example on a memory-mode pointer; otherwise the
		// existing one is moved, so a SlotRef obtained earlier from getSlot follows the pointer.
		if (this.slotPointer == null) {
			this.slotPointer = new SlotRef(this.data, this.offset);
		} else {
			this.slotPointer.offset = this.offset;
		}
		return this;
	}

	public RecordPointer retreat() {
		this.offset -= 6;
		// retreat always installs a new SlotRef, so a SlotRef obtained earlier from getSlot stays
		// at the old offset.
		this.slotPointer = new SlotRef(this.data, this.offset);
		if (this.slotPointer == null) {
			this.slotPointer = new SlotRef(this.data, this.offset);
		} else {
			this.slotPointer.offset = this.offset;
		}
		return this;
	}

	@Override
	public void skip(int count) {
		// Only the offset moves; slotPointer keeps its old position until the next advance or
		// retreat.
		this.offset += count * 6;
	}

	public SlotRef getSlot() {
		return this.slotPointer;
	}

	public RecordPointer copyPointer() {
		// The copy is built in slot mode and then takes this pointer's cursor and inMemory, so in
		// memory mode a write through either pointer is visible through both.
		RecordPointer recPtr = new RecordPointer(this.data, this.offset);
		recPtr.cursor = this.cursor;
		recPtr.inMemory = this.inMemory;
		return recPtr;
	}

	public RecordPointer offsetCopy(int offset) {
		// The offset argument counts slots and is scaled by 6 bytes each, as in pointerAt.
		RecordPointer newPtr = new RecordPointer(this.data, this.offset + offset * 6);
		newPtr.cursor = this.cursor;
		newPtr.inMemory = this.inMemory;
		return newPtr;
	}

	public static MemoryBlock toMemoryBlock(RecordPointer recPtr) {
		// Only data and offset carry over; the slot and memory-mode state are left behind.
		return new MemoryBlock(recPtr.data, recPtr.offset);
	}
}
