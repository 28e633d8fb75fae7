/*
 * Checks the formatting and JSON helper functions through their evaluate, evaluateMerged and
 * formatAttributes entry points, passing arguments as string arrays built by the a helper. The
 * cases fix the exact output text, including rounding and overflow of fixed-width numbers, path
 * selection over JSON documents, and the messages and codes thrown for bad argument counts or
 * values.
 */
package LorveVo;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import org.junit.jupiter.api.Test;

class FormatterFunctionTest {

	/**
	 * Varargs shorthand so each call can write its argument array inline.
	 */
	static String[] a(String... values) {
		return values;
	}

	@Test
	void strFormatsFixedWidthText() throws Exception {
		StrFunction str = new StrFunction();
		// Arguments are value, total width and decimals: 123.45 at width 6 with one decimal gives
		// 123.5, and with no width it gives 123 with no decimals.
		assertEquals("123.5", str.evaluate(a("123.45", "6", "1")));
		assertEquals("123", str.evaluate(a("123.45")));
		// 12345 needs five characters but width 3 allows three, so the result is three asterisks.
		assertEquals("***", str.evaluate(a("12345", "3")));
		// Width 30 with 20 decimals still yields only 16 decimal places, so the number of decimals
		// is capped.
		assertEquals("1.5000000000000000", str.evaluate(a("1.5", "30", "20")));
	}

	@Test
	void strRoundsInDecimalAfterCappingWithCarry() throws Exception {
		StrFunction str = new StrFunction();
		// 123.456 asked for three decimals at width 6 comes back as 123.46, rounded to fit the six
		// characters.
		assertEquals("123.46", str.evaluate(a("123.456", "6", "3")));
		// 1.96 to one decimal carries into the units digit, giving 2.0.
		assertEquals("2.0", str.evaluate(a("1.96", "5", "1")));
		assertEquals("7.57", str.evaluate(a("7.57", "8", "2")));
		// -1.25 to one decimal gives -1.3, rounding the half away from zero.
		assertEquals("-1.3", str.evaluate(a("-1.25", "5", "1")));
	}

	@Test
	void strRefusesBadArguments() {
		StrFunction str = new StrFunction();
		// No arguments, more than three, a non-numeric value, a negative width or non-numeric
		// decimals are each rejected.
		assertEquals("You must set one parameter.", assertThrows(DataItemException.class, () -> str.evaluate(a())).getMessage());
		assertThrows(DataItemException.class, () -> str.evaluate(a("1", "2", "3", "4")));
		assertThrows(DataItemException.class, () -> str.evaluate(a("abc")));
		assertThrows(DataItemException.class, () -> str.evaluate(a("1", "-1")));
		assertThrows(DataItemException.class, () -> str.evaluate(a("1", "5", "x")));
	}

	@Test
	void jsonAvgAveragesTheSelectedValuesWithoutNulls() throws Exception {
		JsonAvgFunction avg = new JsonAvgFunction();
		String doc = "{\"p\":[2,4,null,6],\"s\":\"x\"}";
		// $.p[..1] selects indexes 0 and 1, values 2 and 4, averaging 3; [x] selects every element
		// and the null is skipped, so (2+4+6)/3 is 4.
		assertEquals("3", avg.evaluateMerged(a(doc), a("$.p[..1]")));
		assertEquals("4", avg.evaluateMerged(a(doc), a("$.p[x]")));
		// A null document yields null rather than an error.
		assertNull(avg.evaluateMerged(a((String) null), a("[x]")));
		// A non-numeric selected value fails validation, with its text in the message.
		ValidationException e = assertThrows(ValidationException.class, () -> avg.evaluateMerged(a(doc), a("$.s")));
		assertEquals("The value x is not a numeric.", e.getMessage());
		assertThrows(DataItemException.class, () -> avg.evaluateMerged(a(), a()));
	}

	@Test
	void jsonMinTakesTheSmallestSelectedValue() throws Exception {
		JsonMinFunction min = new JsonMinFunction();
		String doc = "{\"a\":{\"p\":[3,-1.5,7,null]},\"s\":\"x\"}";
		// Picks -1.5 from 3, -1.5, 7 and null, keeping the decimal form.
		assertEquals("-1.5", min.evaluateMerged(a(doc), a("$.a.p[x]")));
		assertNull(min.evaluateMerged(a((String) null), a("[x]")));
	}

	@Test
	void jsonPathSelectsMembersIndexesAndRanges() throws Exception {
		String doc = "{\"a\":[10,11,12,13],\"b\":{\"c\":\"t\"},\"n\":null}";
		// Ranges include both ends and either end may be left open; a whole array selected by name
		// prints as compact JSON.
		assertEquals("[11, 12]", JsonFunctions.selectValues(a(doc, "$.a[1..2]")).toString());
		assertEquals("[12, 13]", JsonFunctions.selectValues(a(doc, "$.a[2..]")).toString());
		assertEquals("[10, 11]", JsonFunctions.selectValues(a(doc, "$.a[..1]")).toString());
		assertEquals("[13]", JsonFunctions.selectValues(a(doc, "$.a[3]")).toString());
		assertEquals("[t]", JsonFunctions.selectValues(a(doc, "$.b.c")).toString());
		// A JSON null member selects one null value, while a missing member with [x] selects
		// nothing.
		assertEquals("[null]", JsonFunctions.selectValues(a(doc, "$.n")).toString());
		assertEquals("[]", JsonFunctions.selectValues(a(doc, "$.zz[x]")).toString());
		assertEquals("[[10,11,12,13]]", JsonFunctions.selectValues(a(doc, "$.a")).toString());
		// With no path, the whole document is the one selected value.
		assertEquals(1, JsonFunctions.selectValues(a(doc)).size());
	}

	@Test
	void jsonErrorsAreDataItemExceptions() {
		// Truncated JSON and an index that is neither a number nor x are both reported as
		// DataItemException.
		assertThrows(DataItemException.class, () -> JsonFunctions.selectValues(a("{\"a\":", "$.a")));
		assertThrows(DataItemException.class, () -> JsonFunctions.selectValues(a("[1]", "$[y]")));
		ValidationException e = assertThrows(ValidationException.class,
			() -> new JsonMinFunction().evaluate(a("{\"s\":\"x\"}", "$.s")));
		assertEquals("The value x is not a numeric.", e.getMessage());
	}

	@Test
	void startsWithGivesOneOrZero() throws Exception {
		StartsWithFunction f = new StartsWithFunction();
		// The result is the text 1 or 0; a missing prefix argument fails with a fixed message and
		// code startswith.
		assertEquals("1", f.evaluateMerged(a("hello"), a("he")));
		assertEquals("0", f.evaluateMerged(a("abc"), a("x")));
		DataItemException e = assertThrows(DataItemException.class, () -> f.evaluateMerged(a("abc"), a()));
		assertEquals("Two parameters are required.", e.getMessage());
		assertEquals("startswith", e.getErrorCode());
	}

	@Test
	void singleValueFormattersFormatTheirValue() throws Exception {
		// Trailing spaces and the tab are removed.
		assertEquals("ab", new TrimStringFunction().formatAttributes(a("ab  \t"), a()));
		// All five XML special characters are escaped, and a null value becomes empty, whereas
		// NullIfFormatter keeps null as null.
		assertEquals("&lt;a&amp;&apos;&quot;&gt;", new XmlEncodeFormatter().formatAttributes(a("<a&'\">"), a()));
		assertEquals("", new XmlEncodeFormatter().formatAttributes(a((String) null), a()));
		assertEquals("v", new NullIfFormatter().formatAttributes(a("v"), a()));
		assertNull(new NullIfFormatter().formatAttributes(a((String) null), a()));
	}

	@Test
	void singleValueFormattersRefuseNoneOrTwoValues() {
		SingleValueFormatter f = new NullIfFormatter();
		// Exactly one attribute value is required, and the error code matches the formatter's
		// class name.
		DataItemException none = assertThrows(DataItemException.class, () -> f.formatAttributes(a(), a()));
		assertEquals("Attribute value is required.", none.getMessage());
		DataItemException two = assertThrows(DataItemException.class, () -> f.formatAttributes(a("a", "b"), a()));
		assertEquals("This formatter accepts only single valued attributes.", two.getMessage());
		assertEquals("NullIfFormatter", two.getErrorCode());
	}

	@Test
	void currentTimestampIsTheSqlDatetimeNow() throws Exception {
		CurrentTimestampFunction f = new CurrentTimestampFunction();
		// Output is local date and time to the millisecond in yyyy-MM-dd HH:mm:ss.SSS form; the
		// five-second window allows for the time the test takes.
		String now = f.evaluateMerged(a(), a());
		LocalDateTime t = LocalDateTime.parse(now, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS"));
		assertTrue(Duration.between(t, LocalDateTime.now()).abs().getSeconds() < 5, now);
		// Any parameter at all is refused.
		DataItemException e = assertThrows(DataItemException.class, () -> f.evaluateMerged(a(), a("x")));
		assertEquals("No parameters are accepted.", e.getMessage());
	}
}
