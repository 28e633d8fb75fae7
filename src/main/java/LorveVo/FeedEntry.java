/*
 * One entry of a feed, held as its "entry" element.
 */
package LorveVo;

class FeedEntry {

	private OpmlOutline element;

	FeedEntry(OpmlOutline element) {
		this.element = element;
	}

	public OpmlOutline getElement() {
		return element;
	}
}
