/*
 * Stand-in for the GP web service, a Windows server product that is not rebuilt here. Over HTTP with
 * Basic credentials it answers the SOAP calls Create<Object>, Update<Object> and Get<Object>ByKey,
 * keeping the records in memory per company and object; any other or bad request gets a SOAP fault.
 */
package LorveVo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Answers SOAP Create, Update and Get…ByKey calls over HTTP on the loopback address after checking
 * Basic credentials, and stores each record under its organization id, object name and key. A
 * request that gets past the credential check but then fails comes back as a SOAP fault with
 * status 500.
 */
public class GpServiceStub {
	static final String GP_NS = "http://schemas.microsoft.com/dynamics/gp/2010/01";
	static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";
	private static final Pattern OPERATION = Pattern.compile("(Create|Update|Get)(\\w+?)(ByKey)?");
	private final HttpServer server;
	private final String authorization;
	/** Records by company, object and key. */
	private final Map<String, Element> records = new HashMap<String, Element>();

	public GpServiceStub(int port, String user, String password) throws IOException {
		authorization = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Arguments: port [user password], the credentials gp and secret by default. */
	public static void main(String[] args) throws IOException {
		GpServiceStub stub = new GpServiceStub(Integer.parseInt(args[0]), args.length > 2 ? args[1] : "gp", args.length > 2 ? args[2] : "secret");
		System.out.println("GP service stand-in on http://127.0.0.1:" + stub.getPort() + "/");
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
			exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"GP\"");
			exchange.sendResponseHeaders(401, -1);
			exchange.close();
			return;
		}
		int status = 200;
		String reply;
		try {
			reply = answer(exchange.getRequestBody().readAllBytes(), exchange.getRequestHeaders().getFirst("SOAPAction"));
		} catch (Exception e) {
			status = 500;
			String message = e.getMessage() == null ? e.toString() : e.getMessage();
			reply = "<s:Fault><faultcode>s:Client</faultcode><faultstring xml:lang=\"en-US\">" + StringFunctions.xmlEncode(message, false) + "</faultstring></s:Fault>";
		}
		byte[] body = ("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>" + reply + "</s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private String answer(byte[] request, String action) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request)).getDocumentElement();
		List<Element> body = children(child(envelope, "Body"));
		if (body.isEmpty()) {
			throw new IllegalArgumentException("The body holds no operation.");
		}
		Element operation = body.get(0);
		String name = operation.getLocalName();
		if (!("\"" + GP_NS + "/IGPServices/" + name + "\"").equals(action)) {
			throw new IllegalArgumentException("The SOAPAction does not name " + name + ".");
		}
		Matcher m = OPERATION.matcher(name);
		if (!m.matches() || m.group(1).equals("Get") != (m.group(3) != null)) {
			throw new IllegalArgumentException("Unknown operation " + name + ".");
		}
		Element context = child(operation, "context");
		String store = text(child(child(context, "OrganizationKey"), "Id")) + "/" + m.group(2) + "/";
		if (m.group(1).equals("Get")) {
			Element record = records.get(store + keyOf(child(operation, "key")));
			if (record == null) {
				throw new IllegalArgumentException("The " + m.group(2) + " was not found.");
			}
			StringBuilder sb = new StringBuilder();
			sb.append("<" + name + "Response xmlns=\"" + GP_NS + "\"><" + name + "Result xmlns:a=\"http://schemas.datacontract.org/2004/07/Microsoft.Dynamics.GP\" xmlns:i=\"" + XSI_NS + "\">");
			write(record, sb);
			return sb.append("</" + name + "Result></" + name + "Response>").toString();
		}
		Element record = null;
		for (Element e : children(operation)) {
			// The policy element is passed over, so a policy has no effect here, unlike the real
			// service, where a policy can change how a call is carried out.
			if (record == null && !e.getLocalName().equals("context") && !e.getLocalName().equals("policy")) {
				record = e;
			}
		}
		if (record == null || child(record, "Key") == null) {
			throw new IllegalArgumentException("The request holds no record with a Key.");
		}
		String key = store + keyOf(child(record, "Key"));
		boolean create = m.group(1).equals("Create");
		if (records.containsKey(key) == create) {
			throw new IllegalArgumentException(create ? "The " + m.group(2) + " already exists." : "The " + m.group(2) + " was not found.");
		}
		// Records live only in this map and are lost when the process ends, unlike the real
		// service, which keeps them in its database. The sent element is also stored as it came,
		// with no check of its fields.
		records.put(key, record);
		return "<" + name + "Response xmlns=\"" + GP_NS + "\"/>";
	}

	/** The key's leaf values as sorted path=value pairs, so that the order of its members does not matter. */
	private static String keyOf(Element key) {
		List<String> pairs = new ArrayList<String>();
		leaves(key, "", pairs);
		Collections.sort(pairs);
		return String.join(";", pairs);
	}

	private static void leaves(Element e, String path, List<String> pairs) {
		List<Element> members = children(e);
		if (members.isEmpty()) {
			pairs.add(path + "=" + text(e));
		}
		for (Element member : members) {
			leaves(member, path + "/" + member.getLocalName(), pairs);
		}
	}

	/** Writes the record's content as the service does, each element with the a: prefix. */
	private static void write(Node parent, StringBuilder sb) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				sb.append("<a:").append(n.getLocalName());
				NamedNodeMap attributes = n.getAttributes();
				for (int i = 0; i < attributes.getLength(); i++) {
					Attr a = (Attr) attributes.item(i);
					if (!"http://www.w3.org/2000/xmlns/".equals(a.getNamespaceURI())) {
						sb.append(XSI_NS.equals(a.getNamespaceURI()) ? " i:" : " ").append(a.getLocalName());
						sb.append("=\"").append(StringFunctions.xmlEncode(a.getValue(), true)).append('"');
					}
				}
				sb.append('>');
				write(n, sb);
				sb.append("</a:").append(n.getLocalName()).append('>');
			}
			else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
				sb.append(StringFunctions.xmlEncode(n.getNodeValue(), false));
			}
		}
	}

	private static List<Element> children(Element e) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				list.add((Element) n);
			}
		}
		return list;
	}

	private static Element child(Element e, String localName) {
		for (Element c : children(e)) {
			if (c.getLocalName().equals(localName)) {
				return c;
			}
		}
		return null;
	}

	private static String text(Element e) {
		return e.getTextContent().trim();
	}
}
