/*
 * Told of each row a listening result set moves to, and of the end: true when it is closed, false
 * when a row listener failed.
 */
package LorveVo;

public interface ResultListener {
	void onRow(SourceResultSet source) throws Exception;

	void onFinish(boolean success) throws Exception;
}
