/*
 * Callback interface that receives a single integer status code.
 */
package LorveVo;

public interface StatusCodeListener {
	void setStatusCode(int code);
}
