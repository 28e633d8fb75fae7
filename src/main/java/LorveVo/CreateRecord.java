/*
 * Wraps caller-supplied record XML, the context XML and the policy XML in a Create<Object> SOAP
 * body, sends it with executeUpdate, and reports success. execute checks and stores the record
 * before loadParameters fills the inherited state. buildRequest and parseResponse override the
 * inherited request and response steps.
 */
package LorveVo;

/**
 * Create a record in GP Web Service.
 */
public class CreateRecord extends GpOperation implements Operation {

	/**
	 * Inserted into the body as given, with no escaping, so it must already be a valid XML
	 * fragment for the chosen object.
	 */
	private String recordXml = "";
	/**
	 * %1$s names both the opening and closing element, so objectName Customer yields
	 * <CreateCustomer ...>...</CreateCustomer>. The record, context and policy follow in that
	 * order.
	 */
	private static String CREATE_TEMPLATE = "<Create%1$s xmlns=\"http://schemas.microsoft.com/dynamics/gp/2010/01\">%2$s%3$s%4$s</Create%1$s>";


	/**
	 * Construct the input parameters structure of the operation.
	 */
	public String getInfo() {
		StringBuffer sb = new StringBuffer();
		sb.append("<rsb:info desc='Create a record in Dynamics GP.'>");
		sb.append(CONNECTION_INPUTS);
		sb.append(CREDENTIAL_INPUTS);		
		sb.append(OBJECT_INPUTS);
		sb.append(CONTEXT_INPUTS);
		sb.append(OPTION_INPUTS);
		sb.append("<input name='record' desc='A xml document to create record into Dynamics GP, related to gpObject.' required='true'/>");
		sb.append("<input name='timeout'           desc='Timeout, in seconds, for the operation to complete. Zero (0) means no timeout.' default='60' />");
		sb.append("<input name='proxy_server'      desc='IP Address or host name of the proxy server used for the request.' source='proxy_server' />");
		sb.append("<input name='proxy_auto'        desc='Whether or not Proxy should be detected from Windows system settings. This takes precedence over other proxy settings and is not available in Java.' source='proxy_auto' value='TRUE,FALSE' default='FALSE' />");
		sb.append("<input name='proxy_port'        desc='Port number of the proxy server.' source='proxy_port' />");
		sb.append("<input name='proxy_user'        desc='User ID used to authenticate with the proxy server.' source='proxy_user' />");
		sb.append("<input name='proxy_password'    desc='Password used to authenticate with the proxy server.' source='proxy_password' />");
		sb.append("<input name='proxy_authscheme'  desc='The proxy server&apos;s authentication scheme.'  values='BASIC, DIGEST, PROPRIETARY, NONE, NTLM' def='BASIC' />");
		sb.append("<input name='proxy_authtoken'   desc='The proxy authentication token.' />");
		sb.append("<input name='proxy_ssltype'     desc='The proxy server&apos;s SSL type.'  values='AUTO, ALWAYS, NEVER, TUNNEL' def='AUTO'/>");
		sb.append("<input name='firewall_server'   desc='IP Address or host name of the firewall.' source='firewall_host' />");
		sb.append("<input name='firewall_port'     desc='Port number of the firewall.' source='firewall_port' />");
		sb.append("<input name='firewall_user'     desc='User ID used to authenticate with the firewall.' source='firewall_user' />");
		sb.append("<input name='firewall_password' desc='Password used to authenticate with the firewall.' source='firewall_password' />");
		sb.append("<input name='firewall_type'     desc='The type of the firewall.' values='NONE,TUNNEL,SOCKS4,SOCKS5' source='firewall_type' default='NONE'/>");
		sb.append("<output name='success'  desc='Whether or not the record was created.' />");
		sb.append("</rsb:info>");
		return sb.toString();
	}


	/**
	 * Execute the operation.
	 */
	public void execute(RequestParameters params) throws DataItemException {
		this.recordXml = params.get("record");
		if (StringFunctions.isNullOrEmpty(recordXml)) {
			throw new ValidationException("Criteria is null or empty.");
		}
		loadParameters(params);
		executeUpdate();
	}

	/**
	 * Build the Xml soap body.
	 */
	@Override
	protected void buildRequest() {
		// The arguments are given in the order the template's numbered placeholders expect: name,
		// record, context, policy.
		this.requestXml = String.format(CREATE_TEMPLATE, objectName, recordXml, getContextXml(), policyXml);
	}

	/**
	 * Parse the response.
	 */
	@Override
	protected void parseResponse() throws DataItemException {
		// Writes success=true without examining the response body.
		output.addValue("success", "true");
		output.flush();
	}
}
