/*
 * Wakes every thread waiting on an object's monitor.
 */
package LorveVo;

public class SyncUtil
{
	public static void signalAll(Object monitor)
	{
		synchronized (monitor)
		{
			monitor.notifyAll();
		}
	}
}
