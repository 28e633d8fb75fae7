/*
 * Callbacks for per-id series counts and for a final total with elapsed time.
 */
package LorveVo;

public interface CounterListener
{
	public void onCount(int id, String series);
	public void onTotal(long total, int elapsed);
}
