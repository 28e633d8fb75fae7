/*
 * Checks SnppClient against a local SnppStub whose received lines the tests compare. @BeforeEach
 * gives every test a new stub on a system-chosen port and a client aimed at it. @AfterEach
 * disconnects before stopping the stub. Recorder turns each listener callback into one line so
 * that event lists compare directly.
 */
package LorveVo;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SnppClientTest {

	/** Records every event as one line of text. */
	static class Recorder implements ClientListener {
		final List<String> events = new ArrayList<>();
		/**
		 * Keeps only the event name and code, dropping the details.
		 */
		public void onConnectionStatus(String event, int code, String details) { events.add("status " + event + " " + code); }
		public void onTrace(int direction, String message) { events.add("trace " + direction + " " + message); }
		public void onError(int code, String message) { events.add("error " + code); }
	}

	SnppStub stub;
	Recorder recorder = new Recorder();
	SnppClient client;

	@BeforeEach
	void start() throws Exception {
		stub = new SnppStub(0);
		client = new SnppClient(recorder, null);
		client.setRemoteHost("127.0.0.1");
		client.setRemotePort(stub.port());
	}

	@AfterEach
	void stop() throws Exception {
		client.disconnect();
		stub.stop();
	}

	@Test
	void sendsPagesAsDataBlockThenAsSingleLine() throws Exception {
		// config takes key=value to set an option and a bare key to read one, as below.
		client.config("LoginId=bob");
		client.setCallId("5550000");
		client.setPagerId("5551234");
		client.setMessage("Hello\r\nworld");
		// send connects on its own. The CRLF message goes out as a DATA block with one line per
		// message line, followed by SEND.
		client.send();
		client.config("SingleLineMessage=true");
		assertEquals("true", client.config("SingleLineMessage"));
		client.setPagerId("777");
		client.setMessage("x");
		client.send();
		// After SingleLineMessage is set, the page uses MESS, and LOGI and CALL are not sent again
		// for the second page.
		assertEquals(List.of("LOGI bob", "CALL 5550000", "PAGE 5551234", "DATA", "Hello", "world", "SEND",
				"PAGE 777", "MESS x", "SEND"), stub.received());
		assertTrue(client.lastReply.startsWith("250"));
	}

	@Test
	void disconnectSendsQuitAndConnectsAgain() throws Exception {
		client.connect();
		client.disconnect();
		assertFalse(client.isConnected());
		client.connect();
		assertTrue(client.isConnected());
		client.sendCustom("HELP");
		// connect sends no command of its own, so the stub sees only the QUIT from disconnect and
		// the HELP.
		assertEquals(List.of("QUIT", "HELP"), stub.received());
		assertEquals(List.of("status Connected 0", "status Disconnected 0", "status Connected 0"),
				recorder.events.stream().filter(e -> e.startsWith("status")).toList());
		assertTrue(recorder.events.contains("trace 0 QUIT"));
		// Trace direction 0 marks lines sent and direction 1 marks lines received.
		assertTrue(recorder.events.contains("trace 1 221 OK, Goodbye"));
	}

	@Test
	void customCommandReadsRepliesUntilAFinalOne() throws Exception {
		assertEquals(101, assertThrows(EncodeException.class, () -> client.sendCustom("HELP")).getCode());
		client.connect();
		client.sendCustom("HELP");
		assertTrue(client.lastReply.startsWith("250"), client.lastReply);
		// HELP draws two 214 lines before the final 250, so the client keeps reading until a final
		// reply.
		assertEquals(2, recorder.events.stream().filter(e -> e.startsWith("trace 1 214")).count());
		EncodeException e = assertThrows(EncodeException.class, () -> client.sendCustom("FOO"));
		// A 500 reply becomes code 321 with the reply text in the message, and the client is left
		// idle.
		assertEquals(321, e.getCode());
		assertTrue(e.getMessage().contains("500 Command Not Implemented"), e.getMessage());
		assertTrue(client.isIdle());
	}

	@Test
	void resetClearsThePageButKeepsTheSettings() throws Exception {
		client.config("LoginId=bob");
		client.setPagerId("1");
		client.setMessage("m");
		client.setCallId("2");
		client.reset();
		// All three page fields are emptied, while LoginId is kept.
		assertEquals("", client.getPagerId() + client.getMessage() + client.getCallId());
		assertEquals("bob", client.config("LoginId"));
	}

	@Test
	void refusedPageAndMissingPagerIdReachTheCaller() throws Exception {
		client.setPagerId("not-a-number");
		client.setMessage("m");
		EncodeException e = assertThrows(EncodeException.class, client::send);
		assertEquals(321, e.getCode());
		assertTrue(e.getMessage().contains("550"), e.getMessage());
		client.setPagerId("");
		assertEquals(324, assertThrows(EncodeException.class, client::send).getCode());
		// Only the first PAGE reaches the server: its 550 becomes 321, and the empty pager id
		// fails with 324 before anything is sent. No LOGI appears because no LoginId is set.
		assertEquals(List.of("PAGE not-a-number"), stub.received());
	}

	@Test
	void connectionFailureReachesCallerAndListener() throws Exception {
		int closedPort;
		// Closing the socket frees a port that has no listener, so connect is refused.
		try (ServerSocket s = new ServerSocket(0)) {
			closedPort = s.getLocalPort();
		}
		client.setRemotePort(closedPort);
		assertEquals(322, assertThrows(EncodeException.class, client::connect).getCode());
		assertTrue(recorder.events.contains("error 322"));
		assertTrue(client.isIdle());
	}

	@Test
	void replyTimeoutDropsTheConnection() throws Exception {
		// Timeout bounds the wait for a reply that never comes; that wait ends with 201 and a
		// dropped connection.
		client.config("Timeout=1");
		client.connect();
		client.sendCustom("DATA");
		// the stand-in now waits for the lone dot and sends no reply
		assertEquals(201, assertThrows(EncodeException.class, () -> client.sendCustom("unfinished")).getCode());
		assertFalse(client.isConnected());
		assertTrue(recorder.events.contains("error 201"));
	}
}
