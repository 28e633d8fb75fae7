/*
 * The servlet request and response of the call being served, which the host hands to an operation
 * as the "http.service" object.
 */
package LorveVo;

public class HttpServiceContext {
	private Object request;
	private Object response;

	public HttpServiceContext(Object request, Object response) {
		this.request = request;
		this.response = response;
	}

	public Object getRequest() {
		return request;
	}

	public Object getResponse() {
		return response;
	}
}
