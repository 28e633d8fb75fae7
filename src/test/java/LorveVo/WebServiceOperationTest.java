/*
 * Tests the GP record operations end to end. Each test starts a GpServiceStub on a free loopback
 * port and builds requests whose inputs point at it with matching credentials. It then runs
 * CreateRecord, UpdateRecordOperation or GetRecordByKey and reads the outcome from the last item
 * in the shared OutputCollector. Within a test, records are created before they are read back, so
 * the order of calls matters, while the new service per test keeps tests apart. Input problems are
 * expected as ValidationException and service faults or HTTP errors as DataItemException. Two more
 * tests check that the operations' info markup parses and that RsbUserAuthenticator logs a user in
 * inside an embedded Tomcat.
 */
package LorveVo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Vector;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.InputSource;

class WebServiceOperationTest {

	/**
	 * Declares the a: and i: prefixes on each record's root, so that the a:-prefixed members and
	 * the i:nil attribute in the record strings are well-formed.
	 */
	static final String A = " xmlns:a=\"http://schemas.datacontract.org/2004/07/Microsoft.Dynamics.GP\" xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"";
	GpServiceStub service;
	OutputCollector output = new OutputCollector(null);

	@BeforeEach
	void start() throws IOException {
		// Port 0 lets the system choose a free port, which getPort reports to request(); the
		// credentials must equal those request() sends, or the service answers HTTP 401.
		service = new GpServiceStub(0, "gp", "secret");
		// The tests read produced items back through getResults, so collecting is switched on
		// before each test.
		output.setCollect(true);
	}

	@AfterEach
	void stop() {
		service.stop();
	}

	/** A request as the host fills it for the service stand-in, with name/value input pairs. */
	HostRequest request(String... inputs) {
		HostRequest p = new HostRequest(output);
		p.inputs.put("url", "http://127.0.0.1:" + service.getPort() + "/Dynamics/GPService/GPService");
		p.inputs.put("user", "gp");
		p.inputs.put("password", "secret");
		// Records are stored per company, so the same key under companyId 2 is a different, empty
		// store.
		p.inputs.put("companyId", "-1");
		p.inputs.put("gpObject", "Customer");
		p.inputs.put("timeout", "10");
		// Inputs come as name/value pairs, and a later put replaces a default, e.g.
		// request("password", "wrong") replaces "secret"; an odd count throws on inputs[i + 1].
		for (int i = 0; i < inputs.length; i += 2) {
			p.inputs.put(inputs[i], inputs[i + 1]);
		}
		return p;
	}

	/**
	 * Gives a nil Comment and two Line members, which exercises attribute, repeated-element and
	 * aggregate handling in the flattened result.
	 */
	static String customer(String id, String name) {
		return "<customer" + A + "><a:Key><a:Id>" + id + "</a:Id></a:Key><a:Name>" + name + "</a:Name><a:Comment i:nil=\"true\"/>"
				+ "<a:Lines><a:Line><a:Qty>1</a:Qty></a:Line><a:Line><a:Qty>2</a:Qty></a:Line></a:Lines></customer>";
	}

	DataItem last() {
		Vector results = output.getResults();
		// Fails with an index error when nothing was collected, since size() - 1 is then -1.
		return (DataItem) results.get(results.size() - 1);
	}

	DataItem get(String... inputs) throws DataItemException {
		new GetRecordByKey().execute(request(inputs));
		return last();
	}

	@Test
	void createdRecordsComeBackByKey() throws Exception {
		new CreateRecord().execute(request("record", customer("C100", "Acme")));
		assertEquals("true", last().getValue("success"));
		new CreateRecord().execute(request("record", customer("C200", "Bolt &amp; Co")));

		// Nested names are joined by underscores (Key/Id becomes Key_Id), and a repeated sibling
		// gets a counter from its second copy on (Line, then Line1). i:nil surfaces as
		// Comment_nil, and includeLines adds the raw inner markup of Lines.
		DataItem c100 = get("id", "C100", "includeLines", "true");
		assertEquals("C100", c100.getValue("Key_Id"));
		assertEquals("Acme", c100.getValue("Name"));
		assertEquals("true", c100.getValue("Comment_nil"));
		assertEquals("1", c100.getValue("Lines_Line_Qty"));
		assertEquals("2", c100.getValue("Lines_Line1_Qty"));
		assertEquals("<a:Line><a:Qty>1</a:Qty></a:Line><a:Line><a:Qty>2</a:Qty></a:Line>", c100.getValue("CustomerLineAggregate"));
		// Escaped text is decoded in the named values, while ResponseOnly returns the raw response
		// where the escape is kept.
		assertEquals("Bolt & Co", get("id", "C200").getValue("Name"));
		assertTrue(get("id", "C200", "ResponseOnly", "true").getValue("response").contains("<a:Name>Bolt &amp; Co</a:Name>"));

		DataItemException missing = assertThrows(DataItemException.class, () -> get("id", "C300"));
		// The fault string the service sends becomes the exception message unchanged.
		assertEquals("The Customer was not found.", missing.getMessage());
		// records are kept per company
		assertThrows(DataItemException.class, () -> get("id", "C100", "companyId", "2"));
	}

	@Test
	void subKeyAndItemKeyFormsFindTheirRecords() throws Exception {
		String address = "<vendorAddress" + A + "><a:Key><a:Id>PRIMARY</a:Id><a:VendorKey><a:Id>V1</a:Id></a:VendorKey></a:Key><a:City>Oslo</a:City></vendorAddress>";
		new CreateRecord().execute(request("gpObject", "VendorAddress", "record", address));
		DataItem got = get("gpObject", "VendorAddress", "id", "PRIMARY", "subkey", "VendorKey", "subid", "V1");
		assertEquals("Oslo", got.getValue("City"));
		assertEquals("V1", got.getValue("Key_VendorKey_Id"));

		String stock = "<itemWarehouse" + A + "><a:Key><a:ItemKey><a:Id>I1</a:Id></a:ItemKey><a:WarehouseKey><a:Id>MAIN</a:Id></a:WarehouseKey></a:Key><a:OnHand>5</a:OnHand></itemWarehouse>";
		new CreateRecord().execute(request("gpObject", "ItemWarehouse", "record", stock));
		got = get("gpObject", "ItemWarehouse", "id", "I1", "isItemkey", "true", "subkey", "WarehouseKey", "subid", "MAIN");
		assertEquals("5", got.getValue("OnHand"));
		assertEquals("I1", got.getValue("Key_ItemKey_Id"));
	}

	@Test
	void updateChangesTheRecord() throws Exception {
		new CreateRecord().execute(request("record", customer("C100", "Acme")));
		new UpdateRecordOperation().execute(request("record", customer("C100", "Acme 2")));
		assertEquals("true", last().getValue("success"));
		assertTrue(last().getValue("response").contains("UpdateCustomerResponse"));
		assertEquals("Acme 2", get("id", "C100").getValue("Name"));

		// Updating a key that was never created is refused by the service, but an empty record
		// fails validation before any request is sent.
		assertThrows(DataItemException.class, () -> new UpdateRecordOperation().execute(request("record", customer("C900", "Nobody"))));
		assertThrows(ValidationException.class, () -> new UpdateRecordOperation().execute(request("record", "")));
	}

	@Test
	void inputAndServiceErrorsBecomeDataItemErrors() throws Exception {
		assertThrows(ValidationException.class, () -> new CreateRecord().execute(request()));
		assertThrows(ValidationException.class, () -> get("id", ""));
		int before = output.getResults().size();
		DataItemException denied = assertThrows(DataItemException.class, () -> new CreateRecord().execute(request("password", "wrong", "record", customer("C1", "X"))));
		assertEquals("HTTP 401", denied.getMessage());
		// A refused call must add no item to the output, so the count taken before it has to be
		// unchanged.
		assertEquals(before, output.getResults().size());
	}

	/** The value at path in the info markup, read as a DOM parser reads it. */
	static String info(String markup, String path) throws Exception {
		// The parser is not namespace-aware by default, which is enough for the plain info markup.
		return XPathFactory.newInstance().newXPath().evaluate(path, DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(markup))));
	}

	@Test
	void infoMarkupParses() throws Exception {
		// The descriptions contain an apostrophe, so this checks that the attribute quoting
		// survives a standard parser.
		assertEquals("The proxy server's SSL type.", info(new CreateRecord().getInfo(), "//input[@name='proxy_ssltype']/@desc"));
		assertEquals("The proxy server's authentication scheme.", info(new GetRecordByKey().getInfo(), "//input[@name='proxy_authscheme']/@desc"));
	}

	@Test
	void userLogsInThroughTheServletContainer(@TempDir Path dir) throws Exception {
		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(dir.toString());
		tomcat.setHostname("127.0.0.1");
		// Binds to a free port on loopback only; getLocalPort reads the real port after start.
		tomcat.setPort(0);
		tomcat.getConnector().setProperty("address", "127.0.0.1");
		// Registers alice in Tomcat's in-memory user store, which the container login checks
		// against.
		tomcat.addUser("alice", "secret");
		Context context = tomcat.addContext("", null);
		Tomcat.addServlet(context, "login", new HttpServlet() {
			protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
				HostRequest p = new HostRequest(null);
				p.inputs.put("username", request.getParameter("username"));
				p.inputs.put("password", request.getParameter("password"));
				// The authenticator gets the servlet request and response under http.service, so a
				// successful login shows up as getRemoteUser.
				p.objects.put("http.service", new HttpServiceContext(request, response));
				try {
					new RsbUserAuthenticator().authenticateUser(p);
					response.getWriter().print("ok " + request.getRemoteUser());
				} catch (DataItemException e) {
					response.getWriter().print(e.getErrorCode() + ": " + e.getMessage());
				}
			}
		});
		context.addServletMappingDecoded("/login", "login");
		tomcat.start();
		try {
			String base = "http://127.0.0.1:" + tomcat.getConnector().getLocalPort() + "/login?username=alice&password=";
			assertEquals("ok alice", read(base + "secret"));
			// A failed login is reported as an exception whose error code and message the servlet
			// writes out.
			assertEquals("rsbAuthenticateUser: Login failed", read(base + "wrong"));
		} finally {
			// Runs even when an assertion fails, so the container and its port are released.
			tomcat.stop();
			tomcat.destroy();
		}
	}

	static String read(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
