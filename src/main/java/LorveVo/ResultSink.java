/*
 * Callback that receives numeric codes, error triples and named message values.
 */
package LorveVo;

public interface ResultSink {
	void reportCode(int code, String value);
	void reportError(String code, String name, String value);
	void reportMessage(String name, String value);
}
