/*
 * Told when the label of a pager status entry changes.
 */
package LorveVo;

public interface StatusChangeListener {
	void statusChanged(PagerStatus status);
}
