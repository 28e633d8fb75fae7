/*
 * Exercises the database-facing classes against an in-memory H2 database: table metadata lookup,
 * stored procedure calls, cached insert/update/delete statements with size checks, a result set
 * that reports rows to a listener, row filtering, multi-valued items and a CSV writer. Each test
 * gets a fresh connection whose setup creates SRC with three rows and an empty DST whose NAME
 * column holds only three characters, so copying SRC names into DST forces either truncation or a
 * kept value with a log entry. The request helper builds a HostRequest whose output collects
 * items, and values reads one field back from every collected item in order.
 */
package LorveVo;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class DatabaseTest {
	/**
	 * Named in-memory H2 database; AdoGetTables is given this same URL as its connection string,
	 * so it sees the tables created here.
	 */
	static final String URL = "jdbc:h2:mem:database_test";
	/**
	 * Connection for the current test, opened in createTables and closed in dropDatabase.
	 */
	Connection db;

	@BeforeEach
	void createTables() throws SQLException {
		db = DriverManager.getConnection(URL);
		// Runs several statements separated by semicolons in one call; DST.NAME is VARCHAR(3),
		// shorter than 'abcdefg' and 'wxyz' in SRC, which the CachedRowStatements tests rely on.
		db.createStatement().execute("CREATE TABLE SRC(ID INT PRIMARY KEY, NAME VARCHAR(10), QTY INT);"
				+ "INSERT INTO SRC VALUES (1, 'abcdefg', 5), (2, 'wxyz', 6), (3, 'c', 7);"
				+ "CREATE TABLE DST(ID INT PRIMARY KEY, NAME VARCHAR(3), QTY INT)");
	}

	@AfterEach
	void dropDatabase() throws SQLException {
		// Closing is the only teardown: an H2 in-memory database is discarded once its last
		// connection closes, which lets the next createTables create SRC and DST again.
		db.close();
	}

	/**
	 * Public and static so H2 can bind it as the body of the PEOPLE alias; H2 passes the calling
	 * connection as the first argument and the procedure argument as min. Returns ID and NAME for
	 * IDs at least min, ordered by ID, so min 2 gives IDs 2 and 3.
	 */
	public static ResultSet people(Connection c, int min) throws SQLException {
		PreparedStatement p = c.prepareStatement("SELECT ID, NAME FROM SRC WHERE ID >= ? ORDER BY ID");
		p.setInt(1, min);
		return p.executeQuery();
	}

	/**
	 * Builds a request from alternating name/value arguments, so they must come in pairs:
	 * request("a", "1", "b", "2") sets inputs a=1 and b=2. Collection is switched on so results
	 * can be read back with values.
	 */
	static HostRequest request(String... inputs) {
		OutputCollector out = new OutputCollector(null);
		out.setCollect(true);
		HostRequest r = new HostRequest(out);
		for (int i = 0; i < inputs.length; i += 2) r.inputs.put(inputs[i], inputs[i + 1]);
		return r;
	}

	/**
	 * Reads the named field from each collected result in output order; every result must be a
	 * DataItem or the cast fails.
	 */
	static List<String> values(HostRequest r, String name) throws DataItemException {
		List<String> v = new ArrayList<>();
		for (Object item : r.getOutput().getResults()) v.add(((DataItem) item).getValue(name));
		return v;
	}

	@Test
	void adoGetTablesListsTablesByNameAndFlags() throws Exception {
		// The view checks that only base tables are listed, since only DST and SRC come back from
		// the first call.
		db.createStatement().execute("CREATE VIEW V AS SELECT * FROM SRC");
		HostRequest r = request("connectionstring", URL, "sysresults", "false", "includinghidden", "false");
		new AdoGetTables().execute(r);
		// Sorted through a TreeSet because the order of the metadata rows is not asserted.
		assertEquals(List.of("DST", "SRC"), new ArrayList<>(new TreeSet<>(values(r, "TABLE_NAME"))));
		assertEquals(List.of("PUBLIC", "PUBLIC"), values(r, "TABLE_SCHEM"));
		// With sysresults false each item carries three keys; the second call, with sysresults
		// true, expects more.
		assertEquals(3, ((DataItem) r.getOutput().getResults().get(0)).getKeys().length);

		// The S% pattern keeps only names starting with S, so DST drops out, while H2's own
		// SETTINGS table appears once system results and hidden tables are included.
		r = request("connectionstring", URL, "sysresults", "true", "includinghidden", "true", "tablename", "S%");
		new AdoGetTables().execute(r);
		assertTrue(values(r, "TABLE_NAME").containsAll(List.of("SRC", "SETTINGS")));
		assertFalse(values(r, "TABLE_NAME").contains("DST"));
		assertTrue(((DataItem) r.getOutput().getResults().get(0)).getKeys().length > 3);
		// getInfo describes the inputs; the sysresults input lists its allowed values as TRUE,
		// FALSE.
		assertEquals("TRUE, FALSE", WebServiceOperationTest.info(new AdoGetTables().getInfo(), "//input[@name='sysresults']/@value"));
	}

	@Test
	void adoGetTablesReportsAConnectionFailure() {
		// No driver accepts the jdbc:none URL, so opening the connection fails and is reported as
		// a DataItemException with code adoGetTables.
		DataItemException e = assertThrows(DataItemException.class, () -> new AdoGetTables().execute(request("connectionstring", "jdbc:none:x")));
		assertEquals("adoGetTables", e.getErrorCode());
		assertTrue(e.getMessage().startsWith("Unable to get table metadata."), e.getMessage());
	}

	@Test
	void storedProcExecutorWritesEachResultRow() throws Exception {
		// Registers the people method as the PEOPLE procedure so a JDBC call escape can reach it.
		db.createStatement().execute("CREATE ALIAS PEOPLE FOR \"LorveVo.DatabaseTest.people\"");
		DataReader reader = new DataReader(db);
		HostRequest r = request("arg1", "2");
		// arg1 feeds the single ? parameter; with 2 the procedure returns IDs 2 and 3, each
		// written as an item with lower-case id and name fields.
		StoredProcExecutor.executeStoredProcedure(reader, r, "{call PEOPLE(?)}");
		assertEquals(List.of("2", "3"), values(r, "id"));
		assertEquals(List.of("wxyz", "c"), values(r, "name"));

		// Second pass gives no SQL text, supplying instead the procedure input and a statement
		// held in the request objects under statement; that statement must still be open
		// afterwards.
		DbStatement held = ProcedureHelper.createStatement(null);
		reader.setStatement(held);
		r = request("procedure", "PEOPLE", "arg1", "3");
		r.objects.put("statement", held);
		StoredProcExecutor.executeStoredProcedure(reader, r, null);
		assertEquals(List.of("c"), values(r, "name"));
		assertFalse(held.statement.isClosed());

		HostRequest failing = request("arg1", "1");
		// Calling an unknown procedure surfaces as a DataItemException with code executesp.
		DataItemException e = assertThrows(DataItemException.class, () -> StoredProcExecutor.executeStoredProcedure(reader, failing, "{call NOPE(?)}"));
		assertEquals("executesp", e.getErrorCode());
	}

	/**
	 * Builds statements for DST with size checking on; truncate chooses whether long values are
	 * cut to the column size or kept. The session's message callback appends to log, which the
	 * tests count, and the column info mirrors DST with NAME three characters wide.
	 */
	CachedRowStatements statements(boolean truncate, List<String> log) {
		SqlDialect dialect = new SqlDialect(db);
		dialect.getSettings().sizeCheck = true;
		TableInfo info = new TableInfo();
		info.columns.add(new ColumnInfo("ID", "INTEGER", "10"));
		info.columns.add(new ColumnInfo("NAME", "VARCHAR", "3"));
		info.columns.add(new ColumnInfo("QTY", "INTEGER", "10"));
		DatabaseSession session = new DatabaseSession(dialect, "DST", info, (message, flag) -> log.add(message));
		session.getOptions().truncate = truncate;
		return new CachedRowStatements(session);
	}

	/**
	 * Binds values in order to parameters 1..n with their SQL types, matching the order of ? in
	 * the generated SQL.
	 */
	static PreparedStatement bind(PreparedStatement ps, List<ColumnValue> values) throws SQLException {
		for (int i = 0; i < values.size(); i++) ps.setObject(i + 1, values.get(i).value, values.get(i).type);
		return ps;
	}

	/**
	 * Returns a result set already moved to its first matching row, because the statement getters
	 * read the current row; where is pasted into the SQL and must be a valid condition.
	 */
	ResultSet source(String where) throws SQLException {
		ResultSet rs = db.createStatement().executeQuery("SELECT * FROM SRC WHERE " + where + " ORDER BY ID");
		rs.next();
		return rs;
	}

	@Test
	void cachedRowStatementsWriteRowsBackToTheTable() throws Exception {
		List<String> log = new ArrayList<>();
		CachedRowStatements crs = statements(true, log);
		ResultSet rs = source("ID > 0");
		// do/while because source has already advanced to the first row, so each of the three SRC
		// rows is inserted exactly once.
		do assertEquals(1, bind(crs.getInsertStatement(rs), crs.getValues()).executeUpdate()); while (rs.next());
		assertEquals("INSERT INTO \"DST\" (\"ID\", \"NAME\", \"QTY\") VALUES (?, ?, ?)", crs.getInsertSql());
		// With truncation on, the three inserts, two of them with names longer than three
		// characters, leave a single log entry and DST row 1 holds 'abc'.
		assertEquals(1, log.size());
		ResultSet dst = db.createStatement().executeQuery("SELECT NAME FROM DST ORDER BY ID");
		dst.next();
		assertEquals("abc", dst.getString(1));

		// Changes QTY in SRC so that the update pushes 60 into DST row 3.
		db.createStatement().execute("UPDATE SRC SET QTY = 60 WHERE ID = 3");
		rs = source("ID = 3");
		assertEquals(1, bind(crs.getUpdateStatement(rs), crs.getValues()).executeUpdate());
		// The update sets the non-key columns and matches on ID, so its values bind as NAME, QTY,
		// ID.
		assertEquals("UPDATE \"DST\" SET \"NAME\" = ?, \"QTY\" = ? WHERE \"ID\" = ?", crs.getUpdateSql());
		// The key statement finds the DST row for the current SRC key, which after the update
		// shows QTY 60.
		ResultSet found = bind(crs.getKeyStatement(rs), crs.getValues()).executeQuery();
		assertTrue(found.next());
		assertEquals(60, found.getInt("QTY"));
		assertEquals(1, bind(crs.getDeleteStatement(rs), crs.getValues()).executeUpdate());
		assertEquals("DELETE FROM \"DST\" WHERE \"ID\" = ?", crs.getDeleteSql());

		// close closes the cached statement, and the next getInsertStatement prepares a new one.
		PreparedStatement before = crs.getInsertStatement(rs);
		crs.close();
		assertTrue(before.isClosed());
		assertNotSame(before, crs.getInsertStatement(rs));
	}

	@Test
	void cachedRowStatementsCheckSizesForEveryStatement() throws Exception {
		List<String> log = new ArrayList<>();
		CachedRowStatements crs = statements(true, log);
		ResultSet rs = source("ID = 1");
		crs.getUpdateStatement(rs);
		// NAME is the first update parameter, so value 0 is the name already cut to 'abc'.
		assertEquals("abc", crs.getValues().get(0).value);
		crs.getInsertStatement(rs);
		crs.getDeleteStatement(rs);
		// After asking for the update, insert and delete statements on the same row, the insert
		// values still bind as ID, NAME, QTY and insert DST row 1.
		assertEquals(1, bind(crs.getInsertStatement(rs), crs.getValues()).executeUpdate());

		log.clear();
		// With truncation off, the full 'abcdefg' stays as the second insert value, after ID, and
		// each of the two insert calls adds one log entry.
		crs = statements(false, log);
		crs.getInsertStatement(rs);
		crs.getInsertStatement(rs);
		assertEquals("abcdefg", crs.getValues().get(1).value);
		assertEquals(2, log.size());
	}

	/**
	 * Builds a two-row in-memory source: row 1 is ID 1 and NAME a, row 2 has ID as the string "2"
	 * and a null NAME. The same anonymous listener is passed for both listener arguments, and with
	 * failOnRow it throws from onRow.
	 */
	static ListeningResultSet listening(List<String> events, boolean failOnRow) throws SQLException {
		ResultMetaData md = new ResultMetaData(new ColumnDef[] { new ColumnDef("ID", 10, Types.INTEGER), new ColumnDef("NAME", 10, Types.VARCHAR) });
		SourceResultSet src = new SourceResultSet(md, List.of(new Object[] { 1, "a" }, new Object[] { "2", null }));
		ResultListener listener = new ResultListener() {
			public void onRow(SourceResultSet s) throws Exception {
				if (failOnRow) throw new Exception("cache full");
				events.add("row " + s.getString("name"));
			}

			public void onFinish(boolean success) {
				events.add("finish " + success);
			}
		};
		return new ListeningResultSet(src, listener, listener, null);
	}

	@Test
	void listeningResultSetReportsRowsAndClose() throws Exception {
		List<String> events = new ArrayList<>();
		ListeningResultSet lrs = listening(events, false);
		// Each next reports the row to onRow; column lookups by name ignore case, as id, ID and
		// Name all resolve.
		assertTrue(lrs.next());
		assertEquals(1, lrs.getInt("id"));
		assertEquals("a", lrs.getString(2));
		assertTrue(lrs.next());
		// The string "2" is read back as a long.
		assertEquals(2L, lrs.getLong("ID"));
		assertNull(lrs.getString("Name"));
		assertTrue(lrs.wasNull());
		// After next returns false and the set is closed, events hold both rows and then finish
		// true.
		assertFalse(lrs.next());
		lrs.close();
		assertEquals(List.of("row a", "row null", "finish true"), events);
	}

	@Test
	void listeningResultSetErrors() throws Exception {
		List<String> events = new ArrayList<>();
		ListeningResultSet lrs = listening(events, true);
		// An exception thrown by onRow comes out of next as SqlRuntimeException with the same
		// message, and onFinish(false) is recorded with no row event.
		assertEquals("cache full", assertThrows(SqlRuntimeException.class, lrs::next).getMessage());
		assertEquals(List.of("finish false"), events);
		// An unknown column name throws SQLException.
		assertThrows(SQLException.class, () -> lrs.getString("missing"));
	}

	@Test
	void rowFilterCollectsRows() throws Exception {
		// A plain request and an unfinished filter keep added rows in insertion order.
		RowFilter filter = new RowFilter(request(), false);
		ItemBase a = new ItemBase(), b = new ItemBase();
		filter.addRow(a);
		filter.addRow(b);
		assertEquals(List.of(a, b), filter.getRows());
	}

	@Test
	void finishedRowFilterRewritesBooleanColumns() throws Exception {
		// Schema model with one table T whose active column is BOOLEAN; the local Source class
		// exposes it through SchemaSource.
		SchemaSource.Model model = new SchemaSource.Model();
		model.catalog.tables.put("T", new TableInfo());
		model.catalog.tables.get("T").columns.add(new ColumnInfo("active", "BOOLEAN", "1"));
		class Source extends HostRequest implements SchemaSource {
			Source() { super(null); }
			public DataItem createItem() { return new ItemBase(); }
			public Model getModel() { return model; }
		}
		RowFilter filter = new RowFilter(new Source(), false);
		// Once finished, the same row is added three times and each stored row's active value is
		// read back.
		filter.setFinished(true);
		ItemBase row = new ItemBase();
		row.setValue("active", "true");
		List<String> active = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			filter.addRow(row);
			active.add(filter.getRows().get(i).getValue("active"));
		}
		// the first row's booleans come from its schema, which this source gives none
		assertEquals(List.of("true", "1", "1"), active);
		// The added row still says true while later stored rows say 1, so those stored rows are
		// not the added object itself.
		assertEquals("true", row.getValue("active"));
	}

	@Test
	void multiValueItemsHoldValuesPerName() throws Exception {
		// Both multi-value types run through the same checks.
		for (DataItem d : new DataItem[] { new MultiValueDataItem(), new MultiValueDataRecord() }) {
			// Names ignore case, so the three appends share one key; keys are reported in lower
			// case.
			d.appendValue("TAG", "x");
			d.appendValue("tag", "y");
			d.appendValue("Tag", "z");
			d.addValue("Name", "a");
			d.addValue("name", "b");
			// getValue returns b, the later of the two values added under name.
			assertEquals("b", d.getValue("NAME"));
			assertEquals(3, d.getValueCount("tag"));
			// getValueAt is zero-based in append order, so index 1 is y.
			assertEquals("y", d.getValueAt("Tag", 1));
			assertEquals(Set.of("name", "tag"), Set.of(d.getKeys()));
			// A missing name reads as an empty string, not null.
			assertEquals("", d.getValue("missing"));

			// Copies through the no-argument constructor; appending to the original afterwards
			// leaves the copy at three values, so the copy does not share the value list.
			DataItem copy = d.getClass().getDeclaredConstructor().newInstance();
			copy.copyFrom(d);
			d.appendValue("tag", "w");
			assertEquals(3, copy.getValueCount("tag"));
			// clearAll given tag leaves no keys at all, name included.
			d.clearAll("tag");
			assertEquals(0, d.getKeys().length);

			// setValue is refused with a DataItemException; toMap gives null, and isEmpty is false
			// even with no keys left.
			assertEquals("MySqlDataItem", assertThrows(DataItemException.class, () -> d.setValue("n", "v")).getErrorCode());
			assertNull(d.toMap());
			assertFalse(d.isEmpty());
		}
	}

	@Test
	void copiedExceptionCarriesCodeMessageAndContext() {
		// The copy carries over the error code, message and context name of the wrapped exception.
		CopiedException c = new CopiedException(new DataItemException("code", "message", "item"));
		assertEquals("code", c.getErrorCode());
		assertEquals("message", c.getMessage());
		assertEquals("item", c.getContextName());
	}

	@Test
	void csvFileWriterReplacesTheFile(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("out.csv");
		// Existing content that must be replaced, not appended to.
		Files.writeString(file, "old\r\n");
		CsvFileWriter w = new CsvFileWriter();
		// semicolon names the delimiter; a value containing it is quoted, and each row ends in
		// CRLF.
		w.setContext(new ExecutionContext(Map.of("filename", file.toString(), "delimiter", "semicolon")));
		// Call order used here: setContext, open, initialize, one execute per row, then finish;
		// the file is read only after finish.
		w.open();
		Request rows = new Request(null, new ArrayList<>());
		w.initialize(rows);
		w.execute(rows, List.of(new DataValue("a"), new DataValue("b;c")), 1);
		// Non-ASCII text is written as UTF-8, and the number 2 as its decimal text.
		w.execute(rows, List.of(new DataValue("ü"), new DataValue(2)), 1);
		w.finish();
		assertEquals("a;\"b;c\"\r\nü;2\r\n", Files.readString(file, StandardCharsets.UTF_8));
	}
}
