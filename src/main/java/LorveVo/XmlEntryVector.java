/*
 * Keeps a list of FeedEntry objects in step with the "entry" children of an OpmlOutline. Each add,
 * remove, clear or set changes both the outline and the inherited Vector, so list index i matches
 * the outline child at the entry offset plus i. appendRaw is the one path that changes only the
 * list, leaving the outline untouched.
 */
package LorveVo;

import java.util.Vector;

class XmlEntryVector extends Vector implements Cloneable { 

	OpmlOutline outline=null;

	XmlEntryVector(OpmlOutline outline) {
		this.outline=outline;
	}

	// position of the first "entry" child, or 0 when there is none
	private int getEntryIndexOffset() {
		int count=outline.childCount();

		int i;
		for (i=0; i<count; i++) {
			if (outline.getChild(i).getName().equals("entry")) 
				break;
		}

		// When no child is named entry the offset is 0, which is the same value returned when an
		// entry is the first child.
		if (i==count) return 0;

		return i;
	}

	public void add(int index,Object element) {

		int entryOffset=getEntryIndexOffset();

		// The outline position is the first entry's position plus the list index, which assumes
		// the entries sit together. With two non-entry children first, add(1, e) inserts at child
		// 3.
		outline.insertChild(((FeedEntry)element).getElement(), entryOffset+index);

		super.add(index, element);

	}

	public boolean add(Object element) {

		outline.appendChild(((FeedEntry)element).getElement());

		return super.add(element);
	}


	public void appendRaw(Object element) {
		super.add(element);
	}

	public void clear() {
		while (!(outline.findChild("entry")==null)) {
			outline.removeFirstChild("entry");
		}

		super.clear();
	}


	public boolean remove(Object element) {
		outline.removeChild(((FeedEntry)element).getElement());

		return super.remove(element);
	}

	public Object remove(int index) {
		int entryOffset=getEntryIndexOffset();

		outline.removeChildAt(entryOffset+index);

		return super.remove(index);
	}

	public Object set(int index,Object element) {
		// Done as a remove followed by an add, so both overridden methods update the outline as
		// well as the list.
		Object o=remove(index);

		add(index, element);

		return o;	
	}

}
