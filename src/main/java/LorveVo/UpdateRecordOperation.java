/*
 * Describes and runs an update of one record in Dynamics GP. execute requires a non-empty record
 * input, then calls loadParameters and executeUpdate. buildRequest and parseResponse are
 * overrides that fill the inherited request string and output. describe returns an rsb:info XML
 * fragment that lists the shared connection, credential, object and context inputs, plus
 * the inputs specific to this operation.
 */
package LorveVo;

public class UpdateRecordOperation extends GpOperation implements Operation
{
	/**
	 * Holds the record from the latest execute call so buildRequest can read it without
	 * parameters.
	 */
	private String record = "";
	
	/**
	 * Positional arguments: 1 is the object name, used in both the opening and closing tags; 2 is
	 * the record XML; 3 is the context; 4 is the policy. For example, an object name of Customer
	 * yields <UpdateCustomer ...>...</UpdateCustomer>.
	 */
	private static String UPDATE_TEMPLATE = 
		    "<Update%1$s xmlns=\"http://schemas.microsoft.com/dynamics/gp/2010/01\">"+
		    "%2$s"+
		    "%3$s"+
		    "%4$s"+
		    "</Update%1$s>";

	// Describe the operation
	public String describe()
	{
		StringBuffer   d = new StringBuffer();
		d.append("<rsb:info desc='Update a record in Dynamics GP.'>") ;
		d.append(GpOperation.CONNECTION_INPUTS );
		d.append(GpOperation.CREDENTIAL_INPUTS );
		d.append(GpOperation.OBJECT_INPUTS     );
		d.append(GpOperation.CONTEXT_INPUTS    );
		
		d.append("<input name='record' desc='A xml document to update record into Dynamics GP, related to gpObject.' required='true'/>");
		d.append("<input name='timeout'           desc='Timeout, in seconds, for the operation to complete. Zero (0) means no timeout.' default='60' />");
		d.append("<input name='proxy_server'      desc='IP Address or host name of the proxy server used for the request.' source='proxy_server' />"+
                "<input name='proxy_auto'        desc='Whether or not Proxy should be detected from Windows system settings. This takes precedence over other proxy settings and is not available in Java.' source='proxy_auto' value='TRUE,FALSE' default='FALSE' />"+
                "<input name='proxy_port'        desc='Port number of the proxy server.' source='proxy_port' />"+
                "<input name='proxy_user'        desc='User ID used to authenticate with the proxy server.' source='proxy_user' />"+
                "<input name='proxy_password'    desc='Password used to authenticate with the proxy server.' source='proxy_password' />"+
                "<input name='proxy_authscheme'  desc='The proxy server's authentication scheme.'  values='BASIC, DIGEST, PROPRIETARY, NONE, NTLM' def='BASIC' />"+
                "<input name='proxy_authtoken'   desc='The proxy authentication token.' />"+
                "<input name='proxy_ssltype'     desc='The proxy server's SSL type.'  values='AUTO, ALWAYS, NEVER, TUNNEL' def='AUTO'/>");
		d.append("<input name='firewall_server'   desc='IP Address or host name of the firewall.' source='firewall_host' />"+
                "<input name='firewall_port'     desc='Port number of the firewall.' source='firewall_port' />"+
                "<input name='firewall_user'     desc='User ID used to authenticate with the firewall.' source='firewall_user' />"+
                "<input name='firewall_password' desc='Password used to authenticate with the firewall.' source='firewall_password' />"+
                "<input name='firewall_type'     desc='The type of the firewall.' values='NONE,TUNNEL,SOCKS4,SOCKS5' source='firewall_type' default='NONE'/>");
		
		d.append("<output name='success'  desc='Whether or not the record was updated.' />");
		d.append("</rsb:info>"	);


		return d.toString();
	}

	// Execute the operation
	public void execute(RequestParameters params) throws DataItemException
	{			
		// The record check runs before loadParameters, so a missing record fails without reading
		// any other input.
		record = params.getString( "record" );
		 
		if(StringFunctions.isNullOrEmpty(record))
			throw new ValidationException("Criteria is null or empty.");			
		
		loadParameters(params);
		executeUpdate();
	
	
	}

	@Override
	protected void buildRequest() {		
		
          		 
		// The record text is inserted into the payload unchanged, so it must already be
		// well-formed XML for the target object.
		requestXml = String.format(UPDATE_TEMPLATE,objectName,record, getContextXml(),policyXml);
		
	}
	
	@Override
	protected void parseResponse() throws DataItemException {
	
		 // success is set to "true" unconditionally here, and the raw response is also added
		 // before a single output row is pushed.
		 output.addValue("success","true");
		 output.addValue("response",responseXml);
		 
		output.flush();
	}
	 
}
