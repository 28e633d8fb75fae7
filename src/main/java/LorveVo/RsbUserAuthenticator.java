/*
 * An Operation that logs a user in through the servlet container. authenticateUser takes the
 * HttpServletRequest from the "http.service" context object and calls login with the username and
 * password parameters. describe returns XML metadata that lists those two required inputs.
 */
package LorveVo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RsbUserAuthenticator implements Operation {
	
	public String describe(){
		return "<rsb:info desc='This authenticates a given user in the request.'>" +
				"<ns prefix='rsb' name='http://www.vendor.example/ns?RsbOps/v2/'/>" +
				"<input name='username' desc='The user name to authenticate.' required='true' />" +
				"<input name='password' desc='The user password to authenticate.' required='true' />" +
				"</rsb:info>";
	}
	

	public void authenticateUser(RequestParameters p) throws DataItemException{
		try {
			HttpServletRequest request = (HttpServletRequest)((HttpServiceContext)p.getObject("http.service")).getRequest();
			HttpServletResponse s = (HttpServletResponse)((HttpServiceContext)p.getObject("http.service")).getResponse();
			
			request.login(p.getString("username"), p.getString("password"));
			
			
		} catch (Exception e) {
			// Any failure is rethrown as a DataItemException carrying only the cause's message.
			// This includes a rejected login or a failed cast.
			throw new DataItemException("rsbAuthenticateUser", e.getMessage());
		}
	}

}
