/*
 * Checks small building blocks: a collection view that converts elements between two types, a file
 * reader that doubles dots at line starts, a column metadata record turned into a vector, and name
 * lookup on FieldKind.
 */
package LorveVo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FoundationTest {

	/**
	 * View of strings as integers, with convertOut for elements read from d and convertIn for
	 * elements written to it.
	 */
	static ConvertingCollection<Integer, String> view(Collection<String> d, boolean readOnly) {
		return new ConvertingCollection<Integer, String>(d, readOnly) {
			protected Integer convertOut(String i) { return Integer.valueOf(i); }
			protected String convertIn(Integer o) { return o.toString(); }
		};
	}

	@Test
	void convertingCollectionIsALiveView() {
		List<String> d = new ArrayList<>(List.of("1", "2", "3", "4"));
		ConvertingCollection<Integer, String> c = view(d, false);
		assertTrue(c.contains(3));
		assertArrayEquals(new Object[] {1, 2, 3, 4}, c.toArray());
		// Changes through the view, including retainAll and removal through the iterator, land in
		// the backing list d.
		assertTrue(c.remove(2));
		c.add(7);
		assertEquals(List.of("1", "3", "4", "7"), d);
		assertTrue(c.retainAll(List.of(3, 7)));
		assertEquals(List.of("3", "7"), d);
		Iterator<Integer> i = c.iterator();
		assertEquals(3, i.next());
		i.remove();
		assertEquals(List.of("7"), d);
	}

	@Test
	void readOnlyViewRefusesChanges() {
		ConvertingCollection<Integer, String> c = view(new ArrayList<>(List.of("1")), true);
		// Read-only also blocks removal through the iterator.
		assertThrows(UnsupportedOperationException.class, () -> c.add(2));
		assertThrows(UnsupportedOperationException.class, () -> c.retainAll(List.of()));
		Iterator<Integer> i = c.iterator();
		i.next();
		assertThrows(UnsupportedOperationException.class, i::remove);
	}

	@Test
	void dotStuffedFileDoublesLeadingDotsForAnyReadSize(@TempDir Path dir) throws Exception {
		Path f = dir.resolve("m.txt");
		// Dots start the first line, the third line and the final unterminated line; the dot
		// ending b. is not at a line start and stays single.
		Files.write(f, ".a\r\nb.\r\n..c\r\n.".getBytes(StandardCharsets.US_ASCII));
		// Read sizes 1 and 64 check that a line start is still recognized when it falls in a
		// separate read.
		for (int size : new int[] {1, 64}) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (DotStuffedFile in = new DotStuffedFile(f.toString())) {
				byte[] b = new byte[size];
				for (int n; (n = in.read(b, 0, size)) != -1;) out.write(b, 0, n);
			}
			assertEquals("..a\r\nb.\r\n...c\r\n..", out.toString(StandardCharsets.US_ASCII));
		}
	}

	@Test
	void columnMetadataVectorTurnsMinusOneIntoNull() {
		// Twenty-one values; the -1 at vector positions 9 and 14 becomes null while 0 and the -1
		// at position 20 are kept.
		Vector v = new ColumnMetadata("t", 4, 1, "cat", "s", "c", 10, 0, 10, -1, 4, 1, "YES", 0, -1, null, null, "NO", 4, 4, -1).toVector();
		assertEquals(21, v.size());
		assertNull(v.get(9));
		assertEquals(0, v.get(13));
		assertNull(v.get(14));
		assertEquals(-1, v.get(20));
		assertEquals("c", v.get(5));
	}

	@Test
	void fieldKindByName() {
		assertArrayEquals(FieldKind.values(), FieldKind.getAll());
		assertEquals(FieldKind.Formula, FieldKind.fromName("Formula"));
		// fromName matches case-sensitively, so formula is refused.
		assertThrows(IllegalArgumentException.class, () -> FieldKind.fromName("formula"));
	}
}
