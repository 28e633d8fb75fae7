/*
 * Checks script elements, the event manager, the extension loader and two result writers against
 * one RenderContext that writes to an in-memory buffer. Each test builds elements from XML parsed
 * by ScriptRunnerStub.parse and then runs or writes them. It then inspects the buffer, the
 * context's items or the error code of a thrown exception. JUnit's default lifecycle gives every
 * test method a new instance, so out and ctx start empty each time.
 */
package LorveVo;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScriptElementTest {
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final RenderContext ctx = new RenderContext();

	/**
	 * Routes everything an element writes into the buffer, which the tests read back with
	 * out.toString(UTF_8).
	 */
	ScriptElementTest() {
		ctx.outputStream = out;
	}

	static XmlElement parse(String xml) throws Exception {
		return ScriptRunnerStub.parse(xml);
	}

	/**
	 * Returns the thrown exception's error code. Callers also pass ParseException, so the cast to
	 * DataItemException must hold for it too, or the test fails.
	 */
	static String code(Class<? extends Exception> type, org.junit.jupiter.api.function.Executable run) {
		return ((DataItemException) assertThrows(type, run)).getErrorCode();
	}

	@Test
	void connectorTakesRootAttributesAndGivesChildrenItsLanguage() throws Exception {
		// VERSION is matched without regard to case and desc is stored as description. lang goes
		// to the language field and not into the map, and Map.of equality checks the map exactly.
		ConnectorElement connector = new ConnectorElement(parse("<rsb:connector VERSION=\"1.0\" desc=\"d\" lang=\"en\" title=\"t\"/>"));
		assertEquals(java.util.Map.of("version", "1.0", "title", "t", "description", "d"), connector.attributes);
		assertEquals("en", connector.language);
		XmlElement child = parse("<rsb:op/>");
		// The anonymous node gives addChild something to register and something to pass the
		// connector's language, en, down to.
		ScriptNode node = new ScriptNode() {};
		child.node = node;
		connector.addChild(child);
		assertEquals("en", node.language);
		assertSame(node, connector.children.get(0));
		// A connector cannot be executed itself, so execute fails with rsb:script_connector.
		assertEquals("rsb:script_connector", code(DataItemException.class, () -> connector.execute(ctx)));

		ParseException e = assertThrows(ParseException.class, () -> new ConnectorElement(parse("<rsb:connector author=\"x\"/>")));
		assertEquals("Unknown attribute \"author\".", e.getMessage());
		// Placed one level below a root, the same element is refused.
		XmlElement nested = (XmlElement) parse("<a><rsb:connector/></a>").getChildren().get(0);
		assertTrue(assertThrows(ParseException.class, () -> new ConnectorElement(nested)).getMessage().contains("should be the root"));
	}

	@Test
	void setCommandSetsTheValueElseTheText() throws Exception {
		// With no value attribute the element text, hello, is stored; on the next line, value wins
		// over the text.
		new SetCommand(parse("<rsb:setc attr=\"greeting\">hello</rsb:setc>")).execute(ctx);
		new SetCommand(parse("<rsb:setc attr=\"v\" value=\"given\">text</rsb:setc>")).execute(ctx);
		assertEquals("hello", ctx.currentItem().getValue("greeting"));
		assertEquals("given", ctx.currentItem().getValue("v"));
		assertEquals("rsb:setc", code(ParseException.class, () -> new SetCommand(parse("<rsb:setc value=\"x\"/>"))));
		assertEquals("rsb:setc", code(ParseException.class, () -> new SetCommand(parse("<rsb:setc attr=\"a\" other=\"x\"/>"))));
	}

	@Test
	void nullElementBreaksWhenTheAttributeOrItemIsMissing() throws Exception {
		ctx.currentItem().set("present", "1");
		// present exists in the current item, so break does not fire and stopped stays false.
		new RsbNullElement(parse("<rsb:null attr=\"present\" action=\"break\"/>")).execute(ctx);
		assertFalse(ctx.stopped);
		new RsbNullElement(parse("<rsb:null item=\"nope\" action=\"break\"/>")).execute(ctx);
		assertTrue(ctx.stopped);
		// stopped stays set after a break, so it is cleared before the next case.
		ctx.stopped = false;
		new RsbNullElement(parse("<rsb:null attr=\"missing\" action=\"break\"/>")).execute(ctx);
		assertTrue(ctx.stopped);
		// value beside attr fails with rsb:notexist, and giving neither attr nor item fails with
		// rsb:null.
		assertEquals("rsb:notexist", code(ParseException.class, () -> new RsbNullElement(parse("<rsb:null attr=\"a\" value=\"x\"/>"))));
		assertEquals("rsb:null", code(ParseException.class, () -> new RsbNullElement(parse("<rsb:null action=\"break\"/>"))));
	}

	@Test
	void pipeIsRefusedAndAccessDeniedIsAParseError() throws Exception {
		XmlElement pipe = parse("<rsb:pipe/>");
		ParseException e = assertThrows(ParseException.class, () -> new DeprecatedPipeCommand(pipe));
		assertEquals("deprecated", e.getErrorCode());
		assertTrue(e.getMessage().endsWith("use rsb:call."));
		assertEquals("rsb:pipe", e.getContextName());
		ParseException denied = new AccessDeniedException();
		assertEquals("rsb:auth", denied.getErrorCode());
		assertEquals("Access denied.", denied.getMessage());
	}

	@Test
	void rssItemRendersWithTemporaryValuesAndPutsThemBack() throws Exception {
		ctx.currentItem().set("greeting", "hello");
		XmlNode2 i1 = new XmlNode2();
		i1.set("rss:title", "Old");
		i1.set("rss:description", "old d");
		ctx.items.put("i1", i1);
		// title replaces i1's Old and resolves [greeting] to hello from the current item. desc
		// arrives as A<B and CDATA wraps it, with description written ahead of title.
		new RssItemElement(parse("<rsb:item item=\"i1\" title=\"New [greeting]\" desc=\"A&lt;B\" encoding=\"CDATA\"/>")).write(ctx);
		assertEquals("<item><description><![CDATA[A<B]]></description><title>New hello</title></item>", out.toString(UTF_8));
		// The overrides are temporary: after write, i1 holds its original values again and has no
		// _cdata_description marker.
		assertEquals("Old", i1.getValue("rss:title"));
		assertEquals("old d", i1.getValue("rss:description"));
		assertNull(i1.getValue("_cdata_description"));

		// Cleared so the next check sees only the nested write.
		out.reset();
		XmlNode2 i2 = new XmlNode2();
		i2.set("rss:title", "Inner");
		ctx.items.put("i2", i2);
		XmlElement outer = parse("<rsb:item item=\"i1\"><rsb:item item=\"i2\"/></rsb:item>");
		XmlElement inner = (XmlElement) outer.getChildren().get(0);
		inner.writer = new RssItemElement(inner);
		new RssItemElement(outer).write(ctx);
		// The inner item appears twice: once raw, ahead of the outer item, and once escaped as the
		// outer item's description. The outer title falls back to i1's stored Old.
		assertEquals("<item><title>Inner</title></item><item><title>Old</title>"
				+ "<description>&lt;item&gt;&lt;title&gt;Inner&lt;/title&gt;&lt;/item&gt;</description></item>", out.toString(UTF_8));
		assertEquals("old d", i1.getValue("rss:description"));

		// Naming an item the context does not hold fails at write time with rsb:push.
		assertEquals("rsb:push", code(ParseException.class, () -> new RssItemElement(parse("<rsb:item item=\"none\"/>")).write(ctx)));
	}

	@Test
	void eventManagerRunsEventScriptsAtOnceAndQueued(@TempDir Path root) throws Exception {
		Path events = Files.createDirectories(root.resolve("events"));
		// The break stops the script after status is set, so after is never assigned and reads
		// back as an empty string.
		Files.writeString(events.resolve("order.rsb"), "<rsb:script><rsb:setc attr=\"status\" value=\"received\"/>"
				+ "<rsb:null attr=\"missing\" action=\"break\"/><rsb:setc attr=\"after\" value=\"x\"/></rsb:script>");
		// rsb:pipe cannot be constructed, so this script drives the error path.
		Files.writeString(events.resolve("bad.rsb"), "<rsb:script><rsb:pipe/></rsb:script>");
		Files.writeString(events.resolve("log.rsb"), "<rsb:script/>");
		Vector<XmlNode2> given = new Vector<>();
		// Records each input item passed to setInput, which shows what the error path hands to the
		// script.
		EventManager manager = new EventManager(new ScriptRunnerStub(root.toString(), null) {
			public void setInput(RequestParameters request, EventInput input) {
				given.add(input.item);
				super.setInput(request, input);
			}
		});
		assertTrue(manager.eventExists("order"));
		XmlNode2 event = new XmlNode2();
		event.set("id", "42");
		DataItem result = (DataItem) manager.executeEvent("order", event).get(0);
		assertEquals("42", result.getValue("id"));
		assertEquals("received", result.getValue("status"));
		assertEquals("", result.getValue("after"));

		// A failing event returns null. The last recorded input is then an error item whose
		// message carries the rsb:call hint from the pipe refusal.
		assertNull(manager.executeEvent("bad", event));
		assertEquals("error", given.lastElement().getValue("type"));
		assertTrue(given.lastElement().getValue("message").contains("rsb:call"));

		BlockingQueue<Object[]> got = new LinkedBlockingQueue<>();
		// The callback records the result and the thread it ran on. The bounded poll makes a lost
		// callback fail the test instead of hanging it.
		manager.scheduleEvent("order", new XmlNode2(), v -> got.add(new Object[] {v, Thread.currentThread()}));
		Object[] done = got.poll(10, SECONDS);
		assertEquals("received", ((DataItem) ((Vector) done[0]).get(0)).getValue("status"));
		given.clear();
		manager.scheduleEvent("bad", new XmlNode2(), v -> got.add(new Object[] {v}));
		assertNull(got.poll(10, SECONDS)[0]);
		assertEquals("error", given.lastElement().getValue("type"));

		Thread worker = (Thread) done[1];
		// Waits until the worker is parked idle, so stop is checked against a waiting worker,
		// which must then end within five seconds.
		while (worker.getState() != Thread.State.WAITING)
			Thread.sleep(10);
		manager.stop();
		worker.join(5000);
		assertFalse(worker.isAlive());
	}

	/**
	 * Implementing both interfaces lets one class be registered as a formatter and as an
	 * operation.
	 */
	public static class Upper implements FormatterFunction, Operation {
		public String format(String[] values) {
			return values[0].toUpperCase();
		}
	}

	/**
	 * With only an int constructor, the loader cannot instantiate it, which gives
	 * rsb:load_operation below.
	 */
	public static class NeedsArgument implements Operation {
		public NeedsArgument(int x) {
		}
	}

	@Test
	void extensionLoaderFindsExtensionsByNameWithFallbacks() throws Exception {
		ExtensionRegistry registry = ctx.getRegistry();
		// Registered under a lowercase name while the lookup asks for Upper, so the test relies on
		// the loader's fallback to match it.
		registry.register(ExtensionLoader.FORMATTER_PREFIX + "upper", ExtensionLoader.TYPE_FORMATTER, new FunctionEntry(Upper.class, null, null));
		registry.register("Upper", ExtensionLoader.TYPE_OPERATION, new FunctionEntry(Upper.class, null, null));
		registry.register("geo", ExtensionLoader.TYPE_FEED_FORMATTER, new FunctionEntry(null, "geo", "urn:geo"));
		registry.register("broken", ExtensionLoader.TYPE_OPERATION, new FunctionEntry(NeedsArgument.class, null, null));
		ExtensionLoader loader = new ExtensionLoader();
		assertTrue(loader.getFormatter("Upper", ctx) instanceof Upper);
		assertTrue(loader.getOperation("Upper", ctx) instanceof Upper);
		assertEquals("urn:geo", ((NamespaceFormatter) loader.getFeedFormatter("geo", ctx)).uri);
		// Parameter types use Class.getName form, where [Ljava.lang.String; is String[]. The
		// Object cast passes the array as one argument rather than as varargs, so ab becomes AB.
		Method m = loader.getFunction("Upper", "format", new String[] {"[Ljava.lang.String;"}, ctx);
		assertEquals("AB", m.invoke(new Upper(), (Object) new String[] {"ab"}));

		DataItemException e = assertThrows(DataItemException.class, () -> loader.getFormatter("nope", ctx));
		assertEquals("rsb:load_formatter", e.getErrorCode());
		assertEquals("The formatter 'nope' could not be found.", e.getMessage());
		// With no parameter types, no format method matches, giving rsb:load_function.
		assertEquals("rsb:load_function", code(DataItemException.class, () -> loader.getFunction("Upper", "format", new String[0], ctx)));
		assertEquals("rsb:load_operation", code(DataItemException.class, () -> loader.getOperation("broken", ctx)));
	}

	@Test
	void xmlResponseWriterWritesTheFormattersText() throws Exception {
		ctx.getRequestItem().set("name", "rows");
		XmlResponseWriter writer = new XmlResponseWriter(new ResponseFormatter() {
			public String formatRequest(Options o, Object extra) {
				return "<" + o.item.getValue("name") + ">";
			}

			public String formatItem(Options o) {
				return "<row id=\"" + o.item.getValue("id") + "\"/>";
			}

			public String finish() {
				return "</rows>";
			}
		});
		XmlNode2 row = new XmlNode2();
		// é checks UTF-8 encoding, since the buffer is decoded as UTF-8 for the comparison.
		row.set("id", "é");
		writer.writeRequest(ctx);
		writer.writeResult(ctx, row);
		writer.writeOutput(ctx);
		assertEquals("<rows><row id=\"é\"/></rows>", out.toString(UTF_8));
		DataItemException e = new DataItemException("x", "y");
		// writeError rethrows the very exception it is given.
		assertSame(e, assertThrows(DataItemException.class, () -> writer.writeError(ctx, e)));
	}

	@Test
	void jsonResultWriterWritesRowsAndErrorsInTheCallback() throws Exception {
		ctx.session.callback = "cb(1)";
		OperationInfo op = new OperationInfo();
		// Columns come from the operation named in _opname. Names appear lowercased, and Name's
		// empty type is written as string.
		op.columns.add(new ColumnInfo("Id", "int", null));
		op.columns.add(new ColumnInfo("Name", "", null));
		ctx.session.operations.put("getUsers", op);
		ctx.getData().set("_opname", "getUsers");
		XmlNode2 row = new XmlNode2();
		row.set("id", "1");
		row.set("name", "A\"b");
		JsonResultWriter writer = new JsonResultWriter();
		writer.writeHeader(ctx);
		writer.writeRows(ctx, row);
		writer.writeRows(ctx, row);
		writer.writeFooter(ctx);
		// The callback cb(1) appears as the wrapper cb1(...). The two writeRows calls give two row
		// arrays, with the embedded quote escaped.
		assertEquals("cb1({\"data\":[[\"1\",\"A\\\"b\"],[\"1\",\"A\\\"b\"]],\"columnnames\":[\"id\",\"name\"],\"columntypes\":[\"int\",\"string\"]})",
				out.toString(UTF_8));
		out.reset();
		new JsonResultWriter().writeError(ctx, new DataItemException("rsb:auth", "Access \"denied\"."));
		// Errors go into the same wrapper as an error object holding the code and message, with
		// quotes escaped.
		assertEquals("cb1({\"error\":{\"code\":\"rsb:auth\",\"message\":\"Access \\\"denied\\\".\"}})", out.toString(UTF_8));
	}
}
