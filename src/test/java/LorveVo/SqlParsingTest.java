/*
 * Checks the parsers that read SQL fragments from a TokenReader (the GETDELETED statement, routine
 * parameter lists and variable declarations) and RegexHelper's option values. BRACKETS wraps each
 * name in brackets, so rendered output shows which tokens were taken as names. error asserts the
 * sqlSyntaxException code before returning the message.
 */
package LorveVo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class SqlParsingTest {

	static final NameResolver BRACKETS = n -> "[" + n + "]";

	static String getDeleted(String sql) throws Exception {
		return new GetDeletedStatement(new TokenReader(sql)).toSql(BRACKETS);
	}

	static String error(Executable code) {
		DataItemException e = assertThrows(DataItemException.class, code);
		assertEquals("sqlSyntaxException", e.getErrorCode());
		return e.getMessage();
	}

	@Test
	void getDeletedParsesTableAndConditionAndRendersThemBack() throws Exception {
		// FROM is accepted in lower case. Rendering writes GETDELETED FROM and brackets each name,
		// while tableName keeps the bare name.
		GetDeletedStatement s = new GetDeletedStatement(new TokenReader("from Account WHERE Name = 'x' AND Id > 5"));
		assertEquals("Account", s.tableName);
		assertEquals("GETDELETED FROM [Account] WHERE [Name] = 'x' AND [Id] > 5", s.toSql(BRACKETS));
		assertEquals("GETDELETED FROM [Account]", getDeleted("FROM \"Account\""));
		// Quoted and bracketed names both come back as bare names, even a keyword such as where.
		assertEquals("GETDELETED FROM [where]", getDeleted("FROM [where]"));
		assertEquals("Expected FROM.", error(() -> getDeleted("Account WHERE a = 1")));
	}

	@Test
	void getDeletedRefusesAMissingTableAndStrayTokens() {
		assertEquals("Expected table name before WHERE keyword.", error(() -> getDeleted("FROM WHERE x = 1")));
		assertEquals("Expected table name but statement ended prematurely.", error(() -> getDeleted("FROM")));
		assertEquals("Expected WHERE.", error(() -> getDeleted("FROM t x = 1")));
	}

	@Test
	void conditionsKeepTheirStructureWhenRendered() throws Exception {
		// Names are bracketed and t.b becomes [t].[b], while literals, numbers, @p and ? pass
		// through. Keyword case is kept as written, and spacing is normalised, so 1,2.5 becomes 1,
		// 2.5.
		assertEquals("GETDELETED FROM [t] WHERE not ([a] is not null or [t].[b] not like 'it''s%')"
				+ " and [c] in (1, 2.5, @p) AND [d] <> NULL AND [e] IS NULL AND [f] >= ?",
				getDeleted("FROM t WHERE not (a is not null or t.b not like 'it''s%')"
						+ " and c in (1,2.5,@p) AND d<>NULL AND e IS NULL AND f>=?"));
		// A bracketed keyword stays a name, and 'and' in quotes stays a literal.
		assertEquals("GETDELETED FROM [t] WHERE [select] = 'and'", getDeleted("FROM t WHERE [select] = 'and'"));
		// -5 stays a single signed number.
		assertEquals("GETDELETED FROM [T] WHERE [Amount] > -5", getDeleted("FROM T WHERE Amount > -5"));
	}

	@Test
	void malformedConditionsAreRefused() {
		assertEquals("Expected ).", error(() -> getDeleted("FROM t WHERE (a = 1")));
		assertEquals("Condition ended prematurely.", error(() -> getDeleted("FROM t WHERE a =")));
		assertEquals("Unexpected \"AND\" in condition.", error(() -> getDeleted("FROM t WHERE a = AND")));
		assertEquals("Expected NULL.", error(() -> getDeleted("FROM t WHERE a IS 1")));
		assertEquals("Expected LIKE or IN after NOT.", error(() -> getDeleted("FROM t WHERE a NOT = 1")));
		assertEquals("Expected (.", error(() -> getDeleted("FROM t WHERE a IN 1")));
		assertEquals("Missing closing '.", error(() -> getDeleted("FROM t WHERE a = 'x")));
		// a token the condition does not take is refused, not dropped
		assertEquals("Unexpected \"*\" in condition.", error(() -> getDeleted("FROM T WHERE Price * 2 > 10")));
	}

	@Test
	void parameterListParserSplitsSchemaNameParametersAndDefaults() throws Exception {
		// The dot splits the schema from the name, and := gives a default. The quotes around 'x'
		// are dropped, and a parameter with no default gets null.
		ParameterListParser p = new ParameterListParser(new TokenReader("dbo.calc(a, b := 5, c:='x')"));
		assertEquals("dbo", p.getSchemaName());
		assertEquals("calc", p.getFunctionName());
		assertEquals(Arrays.asList("a", "b", "c"), p.getParameterNames());
		assertEquals(Arrays.asList(null, "5", "x"), p.getParameterDefaults());
		ParameterListParser plain = new ParameterListParser(new TokenReader("fn ()"));
		// Without a dot there is no schema, and empty parentheses give an empty name list.
		assertNull(plain.getSchemaName());
		assertEquals("fn", plain.getFunctionName());
		assertTrue(plain.getParameterNames().isEmpty());
	}

	@Test
	void parameterListErrorsBecomeOneSyntaxError() {
		// A lone colon, a truncated default and an empty name after the dot all give the same
		// message.
		assertEquals("Syntax error.", error(() -> new ParameterListParser(new TokenReader("fn(a : 5)"))));
		assertEquals("Syntax error.", error(() -> new ParameterListParser(new TokenReader("fn(a :="))));
		assertEquals("Syntax error.", error(() -> new ParameterListParser(new TokenReader("dbo.(a)"))));
	}

	@Test
	void variableDeclarationGivesNameAndType() throws Exception {
		// AS is optional, and the length in varchar(10) is not kept in dataType.
		VariableDeclaration d = new VariableDeclaration(new TokenReader("@count AS INT"));
		assertEquals("@count", d.variableName);
		assertEquals("INT", d.dataType);
		assertEquals("varchar", new VariableDeclaration(new TokenReader("@x varchar(10)")).dataType);
		// The name must start with @, and empty input gives the same message.
		assertEquals("Expected variable name.", error(() -> new VariableDeclaration(new TokenReader("count INT"))));
		assertEquals("Expected variable name.", error(() -> new VariableDeclaration(new TokenReader(""))));
		assertEquals("Expected valid data type.", error(() -> new VariableDeclaration(new TokenReader("@x as"))));
	}

	@Test
	void regexHelperMapsOptionBitsAndReplacesAll() {
		// All matches are replaced, with 22 counting as one match of \d+. Text with no match comes
		// back unchanged.
		assertEquals("a#b#", RegexHelper.regexReplace("a1b22", "\\d+", "#"));
		assertEquals("abc", RegexHelper.regexReplace("abc", "x", "y"));
		// Value 2 lets ^ and $ match at the line break and 1 lets . match it. 6 also makes ^B$
		// match the lowercase b.
		assertTrue(new RegexHelper("^b$", 2).newMatcher("a\nb").find());
		assertFalse(new RegexHelper("^b$").newMatcher("a\nb").find());
		assertTrue(new RegexHelper("a.b", 1).newMatcher("a\nb").find());
		assertFalse(new RegexHelper("^b$", 3).newMatcher("a\nb").find());
		assertTrue(new RegexHelper("^B$", 6).newMatcher("a\nb").find());
		// find advances past each match and finds both b's, while replace works on the whole
		// input, giving axax.
		RegexMatch m = new RegexHelper("b").newMatcher("abab");
		assertTrue(m.find());
		assertTrue(m.find());
		assertEquals("axax", m.replace("x"));
	}
}
