/*
 * Builds a Get<Object>ByKey SOAP request for one record id, sends it through the inherited query
 * flow, and turns the XML reply into flat output values. execute reads and checks the id, sub-key
 * and item-key inputs, then calls loadParameters and executeQuery; buildRequest uses those fields
 * to pick one of three templates. While the reply is read, pushNode, addElement and popNode build
 * an XmlNode tree held in rootNode and currentNode. parseResponse then walks that tree with
 * writeNode, naming each value by its element path, and can also copy the raw Lines, Distributions
 * and Quantities XML.
 */
package LorveVo;

import java.util.Vector;

/**
 * Get a record by key from GP Web Service.
 */
public class GetRecordByKey extends GpOperation implements Operation {

	/**
	 * Used when neither the item-key nor the VendorKey case applies. %4$s puts the sub-key
	 * fragment before the Id and %3$s puts the context after the key. For example, objectName
	 * Customer and id C100 give <GetCustomerByKey> with <a:Id>C100</a:Id>.
	 */
	private static String BY_KEY_TEMPLATE = 
			"<Get%1$sByKey xmlns=\"http://schemas.microsoft.com/dynamics/gp/2010/01\">\r\n" + 
			"  <key xmlns:a=\"http://schemas.datacontract.org/2004/07/Microsoft.Dynamics.GP\" xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\">\r\n" + 
			"%4$s    <a:Id>%2$s</a:Id>\r\n" + 
			"  </key>\r\n%3$s" + 
			"</Get%1$sByKey>";

	/**
	 * Same as BY_KEY_TEMPLATE, except that the sub-key fragment follows the Id instead of
	 * preceding it.
	 */
	private static String VENDOR_KEY_TEMPLATE = 
			"<Get%1$sByKey xmlns=\"http://schemas.microsoft.com/dynamics/gp/2010/01\">\r\n" + 
			"  <key xmlns:a=\"http://schemas.datacontract.org/2004/07/Microsoft.Dynamics.GP\" xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\">\r\n" + 
			"    <a:Id>%2$s</a:Id>\r\n%4$s" +
			"  </key>\r\n%3$s" + 
			"</Get%1$sByKey>";

	/**
	 * Uses numbered braces, which StringFunctions.format fills from the array built in
	 * buildRequest rather than String.format. The Id is wrapped in an a:ItemKey element, the
	 * sub-key goes at {3} and the context at {2}.
	 */
	private static String ITEM_KEY_TEMPLATE = 
			"<Get{0}ByKey xmlns=\"http://schemas.microsoft.com/dynamics/gp/2010/01\">\r\n" + 
			"  <key xmlns:a=\"http://schemas.datacontract.org/2004/07/Microsoft.Dynamics.GP\" xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\">\r\n" + 
			"    <a:ItemKey>\r\n" + 
			"      <a:Id>{1}</a:Id>\r\n" + 
			"    </a:ItemKey>\r\n"+
			"    {3}" +
			"  </key>\r\n" + 
			"  {2}\r\n" + 
			"</Get{0}ByKey>";

	/**
	 * Set in execute from "id", which rejects an empty value before buildRequest can read it.
	 */
	private String recordId;
	private String subKey;
	private String subId;
	/**
	 * Read from "isItemkey" with a default of false; when true, ITEM_KEY_TEMPLATE is used whatever
	 * the sub-key is.
	 */
	private boolean isItemKey;
	
	/**
	 * The node being built while parsing; the top node of the response once parsing completes.
	 */
	protected XmlNode rootNode = null;
	
	/**
	 * Receives text from addElement; once the first element is pushed, it is always the same
	 * object as rootNode.
	 */
	private XmlNode currentNode = null;

	
	/**
	 * Construct the input parameters structure of the operation.
	 */
	public String getInfo() {
		StringBuffer sb = new StringBuffer();
		sb.append("<rsb:info desc='Get a record by key in Dynamics GP.'>");
		sb.append(CONNECTION_INPUTS);
		sb.append(CREDENTIAL_INPUTS);		
		sb.append(OBJECT_INPUTS);
		sb.append(CONTEXT_INPUTS);
		sb.append(OPTION_INPUTS);
		// These input names must match the keys execute reads, including the lowercase k in
		// "isItemkey".
		sb.append("<input name='id' desc='The key id of the record is returned.' required='true'/>");
		sb.append("<input name='isItemkey' desc='Is a item key.'/>");
		sb.append("<input name='subkey' desc='The sub key name related  to id.'/>");
		sb.append("<input name='subid' desc='The sub id.'/>");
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
		sb.append("<output name='*' desc='Output of the criteria.' />");
		sb.append("</rsb:info>");
		return sb.toString();
	}


	/**
	 * Execute the operation.
	 */
	public void execute(RequestParameters params) throws DataItemException {
		this.recordId = params.get("id");
		this.subKey = params.get("subkey");
		this.subId = params.get("subid");
		responseOnly = StringFunctions.toBoolean(params.get("ResponseOnly"), false);
		this.isItemKey = StringFunctions.toBoolean(params.get("isItemkey"), false);
		// The check runs before loadParameters and executeQuery, so an empty id fails before any
		// parameters are loaded or a request is sent.
		if (StringFunctions.isNullOrEmpty(this.recordId)) {
			throw new ValidationException("Id is null or empty");
		}
		
		loadParameters(params);
		executeQuery();
	}

	/**
	 * Build the Xml soap body.
	 */
	@Override
	protected void buildRequest() {
		
		String subkeyStr = "";
		// The sub-key fragment is built only when both the name and the id are non-empty;
		// otherwise an empty string fills its placeholder.
		if (!StringFunctions.isNullOrEmpty(subKey) && !StringFunctions.isNullOrEmpty(subId)) {
			subkeyStr = String.format(subKeyFormat, escapeXml(subKey), escapeXml(subId));
		}
		
		String idXml = escapeXml(recordId);
		// The item-key test comes before the VendorKey test. VendorKey is matched
		// case-insensitively, so subkey "vendorkey" with subid V1 picks VENDOR_KEY_TEMPLATE with
		// the fragment after the Id.
		if (isItemKey) {
			this.requestXml = StringFunctions.format(ITEM_KEY_TEMPLATE, new String[] {objectName, idXml, getContextXml(), subkeyStr});
		}
		else if (subKey != null && subKey.equalsIgnoreCase("VendorKey")) {
			this.requestXml = String.format(VENDOR_KEY_TEMPLATE, new Object[] {objectName, idXml, getContextXml(), subkeyStr});
		}
		else { 
			this.requestXml = String.format(BY_KEY_TEMPLATE, new Object[] {objectName, idXml, getContextXml(), subkeyStr});
		}
	}

	/**
	 * Encode a text value for use inside the Xml soap body.
	 */
	private static String escapeXml(String value) {
		// A null value passes through unchanged as null.
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Replaces the five XML special characters, so "A&B<1" becomes "A&amp;B&lt;1".
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Parse the response.
	 */
	@Override
	protected void parseResponse() throws DataItemException {
		// Takes the first child of the top node, and writes each of that child's children with an
		// empty name prefix.
		XmlNode root = rootNode.getChild(0);
		int cnt = root.getChildren().size();
		for (int i = 0; i < cnt; i++) {
			writeNode("", root.getChild(i), root.getChildOrder(i));
		}
		
		if (includeLines) {
			// Takes the text from just after the first "<a:Lines>" (9 being that tag's length) up
			// to the first closing tag. The raw XML is added as <objectName>LineAggregate.
			int begin = responseXml.indexOf("<a:Lines>");
		    int end = responseXml.indexOf("</a:Lines>");
		    if ((begin != -1) && (end != -1) && (end > begin + 9)) {
		    	String result = responseXml.substring(begin + 9, end);
		    	output.addValue(objectName + "LineAggregate", result);
		    }
		}
		
		if (includeDistributions) {
			// 17 is the length of "<a:Distributions>", so the copied text starts right after that
			// tag.
			int begin = responseXml.indexOf("<a:Distributions>");
		    int end = responseXml.indexOf("</a:Distributions>");
		    if ((begin != -1) && (end != -1) && (end > begin + 17)) {
		    	String result = responseXml.substring(begin + 17, end);
		    	output.addValue(objectName + "Distributions", result);
		    }
		}

		if (includeQuantities) {
			// 14 is the length of "<a:Quantities>", so the copied text starts right after that
			// tag.
			int begin = responseXml.indexOf("<a:Quantities>");
		    int end = responseXml.indexOf("</a:Quantities>");
		    if ((begin != -1) && (end != -1) && (end > begin + 14)) {
		    	String result = responseXml.substring(begin + 14, end);
		    	output.addValue(objectName + "Quantities", result);
		    }
		}
		// Flushes only after every node and aggregate value has been added.
		output.flush();
	}
	
	/**
	 * Writes the node's attributes and, for a leaf, its text as output values,
	 * naming each after the path of its parent nodes.
	 */
	private void writeNode(String prefix, XmlNode node, int order) throws DataItemException {
		// An order of 0 adds no suffix, and any other order is appended, so a node Line with order
		// 2 becomes "Line2".
		String currentPrefix = node.name + (order == 0 ? "" : (order + ""));

		Vector attributeNames = node.getAttributeNames();
		Vector attributeValues = node.getAttributeValues();
		for (int i = 0; i < attributeNames.size(); i++) {
			String attrName = (String)attributeNames.get(i);
			String attrValue = (String)attributeValues.get(i);

			// Keeps only the text after the first colon, so the value "a:Customer" is written as
			// "Customer".
			int idx = attrValue.indexOf(":");
			if (idx != -1) {
				attrValue = attrValue.substring(idx + 1);
			}
			output.addValue(prefix + currentPrefix + "_" + attrName, attrValue);
		}
		
		int cnt = node.getChildren().size();
		// Only leaf nodes write text. Key containing Id "C100" writes Key_Id=C100, because each
		// level adds its name and an underscore to the prefix.
		if (cnt == 0) {
			output.addValue(prefix + currentPrefix, node.text);
		}
		for (int i = 0; i < cnt; i++) {
			writeNode(prefix + currentPrefix + "_", node.getChild(i), node.getChildOrder(i));
		}
	}

	/**
	 * Append character data to the current node.
	 */
	@Override
	protected void addElement(String data) {
		currentNode.appendText(data);
	}

	/**
	 * Create a child node with the reader's attributes, attach it to the current node and move to it.
	 */
	@Override
	protected void pushNode(String localName, boolean isRoot) throws DataItemException {
		// the root element is skipped, only its sub nodes are parsed
		if (isRoot) { 
			return; 
		}
		// Copies the reader's attributes in index order onto the new node.
		currentNode = new XmlNode(localName);
		for (int i = 0, cnt = reader.getAttributeCount(); i < cnt; i++) {
			String name  = reader.getAttributeName(i);
			String value = reader.getAttributeValue(i);
			currentNode.addAttribute(name, value);
		}
		// The first pushed node has no parent and becomes the top. Each later node is attached
		// under the node that was current before it.
		if (rootNode != null) {
			rootNode.addChild(currentNode);
			currentNode.setParent(rootNode);
		}
		rootNode = currentNode;
	}

	/**
	 * The node has finished parsing, so move back to its parent.
	 */
	@Override
	protected void popNode(String localName, boolean isRoot) throws DataItemException {
		if (isRoot) { 
			return; 
		}
		// The top node has no parent, so closing it leaves rootNode on the top node, which
		// parseResponse then reads.
		if (currentNode.getParent() != null) {
			rootNode = currentNode.getParent();
			currentNode = rootNode;
		}
	}
}
