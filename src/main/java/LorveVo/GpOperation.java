/*
 * Base of the GP web-service record operations: reads the shared inputs, wraps the body that a
 * subclass builds in a SOAP envelope, posts it to the service URL with the caller's credentials and
 * hands the reply back, whole or element by element as it is read. An HTTP error or a SOAP fault
 * becomes a DataItemException carrying the fault text.
 */
package LorveVo;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public abstract class GpOperation {

	private static final String GP_NS = "http://schemas.microsoft.com/dynamics/gp/2010/01";
	private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

	protected static final String CONNECTION_INPUTS = "<input name='url' desc='The URL of the GP web service, for example http://server:48620/Dynamics/GPService/GPService.' required='true' />";
	protected static final String CREDENTIAL_INPUTS = "<input name='user' desc='The user name that logs in to the web service.' required='true' />"
			+ "<input name='password' desc='The password of the user.' required='true' />";
	protected static final String OBJECT_INPUTS = "<input name='gpObject' desc='The GP object, for example Customer.' required='true' />"
			+ "<input name='policy' desc='The policy XML sent after the context.' />";
	protected static final String CONTEXT_INPUTS = "<input name='companyId' desc='The id of the company the record belongs to.' required='true' />";
	protected static final String OPTION_INPUTS = "<input name='includeLines' desc='Whether to output the raw Lines XML.' values='TRUE,FALSE' default='FALSE' />"
			+ "<input name='includeDistributions' desc='Whether to output the raw Distributions XML.' values='TRUE,FALSE' default='FALSE' />"
			+ "<input name='includeQuantities' desc='Whether to output the raw Quantities XML.' values='TRUE,FALSE' default='FALSE' />"
			+ "<input name='ResponseOnly' desc='Whether to output only the raw response.' values='TRUE,FALSE' default='FALSE' />";

	protected String requestXml;
	protected String responseXml;
	protected String objectName;
	protected String policyXml = "";
	protected boolean responseOnly;
	protected boolean includeLines;
	protected boolean includeDistributions;
	protected boolean includeQuantities;
	/** The sub-key fragment of a key: %1$s is its name, %2$s its id. */
	protected String subKeyFormat = "    <a:%1$s>\r\n      <a:Id>%2$s</a:Id>\r\n    </a:%1$s>\r\n";
	protected Output output = new Output();
	/** The start tag being read while the reply is parsed. */
	protected AttributeReader reader;

	private RequestParameters params;
	private String url;
	private String user;
	private String password;
	private String companyId;
	private int timeout;

	protected abstract void buildRequest();

	protected abstract void parseResponse() throws DataItemException;

	protected void addElement(String data) {
	}

	protected void pushNode(String localName, boolean isRoot) throws DataItemException {
	}

	protected void popNode(String localName, boolean isRoot) throws DataItemException {
	}

	/**
	 * Reads the inputs every operation shares. responseOnly is left as the subclass set it.
	 */
	protected void loadParameters(RequestParameters params) {
		this.params = params;
		url = params.get("url");
		user = params.get("user");
		password = params.get("password");
		companyId = params.get("companyId");
		objectName = params.get("gpObject");
		if (params.get("policy") != null) {
			policyXml = params.get("policy");
		}
		includeLines = StringFunctions.toBoolean(params.get("includeLines"), false);
		includeDistributions = StringFunctions.toBoolean(params.get("includeDistributions"), false);
		includeQuantities = StringFunctions.toBoolean(params.get("includeQuantities"), false);
		timeout = (int) (StringFunctions.toDouble(params.get("timeout"), 60) * 1000);
	}

	/**
	 * The context element of every request: the company the record belongs to.
	 */
	protected String getContextXml() {
		return "<context xmlns:a=\"http://schemas.datacontract.org/2004/07/Microsoft.Dynamics.GP\" xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\">"
				+ "<a:OrganizationKey i:type=\"a:CompanyKey\"><a:Id>" + companyId + "</a:Id></a:OrganizationKey></context>";
	}

	/**
	 * Sends a request that changes a record and hands the reply to parseResponse.
	 */
	protected void executeUpdate() throws DataItemException {
		send();
		parseResponse();
	}

	/**
	 * Sends a query; outputs the raw reply when responseOnly is set, else reads it through
	 * pushNode, addElement and popNode before parseResponse.
	 */
	protected void executeQuery() throws DataItemException {
		send();
		if (responseOnly) {
			output.addValue("response", responseXml);
			output.flush();
			return;
		}
		readResponse();
		parseResponse();
	}

	private void send() throws DataItemException {
		buildRequest();
		String envelope = "<s:Envelope xmlns:s=\"" + SOAP_NS + "\"><s:Body>" + requestXml + "</s:Body></s:Envelope>";
		// The action is named after the body's root element, such as CreateCustomer.
		String action = requestXml.substring(1).split("[\\s>/]", 2)[0];
		int status;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setAuthenticator(new Authenticator() {
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(user, password.toCharArray());
				}
			});
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			conn.setRequestProperty("SOAPAction", "\"" + GP_NS + "/IGPServices/" + action + "\"");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(envelope.getBytes(StandardCharsets.UTF_8));
			}
			status = conn.getResponseCode();
			try (InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream()) {
				responseXml = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			throw new DataItemException("gpRequest", e.getMessage());
		}
		if (status >= 400) {
			throw new DataItemException("gpRequest", faultString(status));
		}
	}

	/**
	 * The text of the reply's faultstring, or the HTTP status when the reply holds none.
	 */
	private String faultString(int status) {
		try {
			XMLStreamReader in = XMLInputFactory.newInstance().createXMLStreamReader(new StringReader(responseXml));
			while (in.hasNext()) {
				if (in.next() == XMLStreamConstants.START_ELEMENT && in.getLocalName().equals("faultstring")) {
					return in.getElementText();
				}
			}
		} catch (XMLStreamException e) {
			// not XML: the status tells the error
		}
		return "HTTP " + status;
	}

	/**
	 * Envelope and Body are pushed and popped as roots; every element inside the body is pushed
	 * with the reader on its start tag, and its text is added while it is open.
	 */
	private void readResponse() throws DataItemException {
		try {
			XMLStreamReader in = XMLInputFactory.newInstance().createXMLStreamReader(new StringReader(responseXml));
			reader = new AttributeReader(in);
			int depth = 0;
			while (in.hasNext()) {
				int event = in.next();
				if (event == XMLStreamConstants.START_ELEMENT) {
					boolean isRoot = depth == 0 && SOAP_NS.equals(in.getNamespaceURI());
					if (!isRoot) {
						depth++;
					}
					pushNode(in.getLocalName(), isRoot);
				}
				else if (event == XMLStreamConstants.END_ELEMENT) {
					boolean isRoot = depth == 0;
					if (!isRoot) {
						depth--;
					}
					popNode(in.getLocalName(), isRoot);
				}
				else if ((event == XMLStreamConstants.CHARACTERS || event == XMLStreamConstants.CDATA) && depth > 0) {
					addElement(in.getText());
				}
			}
		} catch (XMLStreamException e) {
			throw new DataItemException("gpRequest", e.getMessage());
		}
	}

	/**
	 * The attributes of the start tag being read, by local name.
	 */
	protected static class AttributeReader {
		private XMLStreamReader in;

		AttributeReader(XMLStreamReader in) {
			this.in = in;
		}

		public int getAttributeCount() {
			return in.getAttributeCount();
		}

		public String getAttributeName(int i) {
			return in.getAttributeLocalName(i);
		}

		public String getAttributeValue(int i) {
			return in.getAttributeValue(i);
		}
	}

	/**
	 * Gathers the values of one output item; flush hands the item to the request's output.
	 */
	protected class Output {
		private DataItem item;

		public void addValue(String name, String value) throws DataItemException {
			item().addValue(name, value);
		}

		public void flush() throws DataItemException {
			params.getOutput().add(item());
			params.nextItem();
			item = null;
		}

		private DataItem item() throws DataItemException {
			return item != null ? item : (item = params.createItem());
		}
	}
}
