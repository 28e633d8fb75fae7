/*
 * Drives ConnectionWrapper against an embedded Apache FtpServer on the loopback address, and
 * checks FileBackedWriter, RecordPointer, PlatformIoFactory and a few small holders. session
 * starts a new server on each call and keeps it in server, so stop shuts it down after the test.
 * Every listener callback is logged into events as one string for list comparison.
 */
package LorveVo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SessionAndStorageTest {

	@TempDir
	Path dir;
	FtpServer server;
	List<String> events = new ArrayList<>();

	/** An FTP server on 127.0.0.1 with user "u", password "p" and the temp dir as home. */
	ConnectionWrapper session(String password) throws Exception {
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// Port 0 lets the system pick a free port, which is read back from the listener when the
		// wrapper is configured.
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("u");
		user.setPassword("p");
		user.setHomeDirectory(dir.toString());
		user.setAuthorities(List.of(new WritePermission()));
		factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		factory.getUserManager().save(user);
		server = factory.createServer();
		server.start();
		ConnectionWrapper w = new ConnectionWrapper(new SinkListener() {
			public void onText(int c, String text) { events.add("text " + c + " " + text); }
			public void onStart(int c) { events.add("start " + c); }
			public void onBlock(int c, long at, int n, byte[] b) { events.add("block " + c + " " + at + " " + new String(b, 0, n)); }
			public void onEnd(int c) { events.add("end " + c); }
		});
		w.setHost("127.0.0.1");
		w.setPort(factory.getListener("default").getPort());
		w.setUser("u");
		w.setPassword(password);
		// A three-byte buffer splits hello into hel at offset 0 and lo at offset 3, as the block
		// events below show.
		w.setBufferSize(3);
		return w;
	}

	@AfterEach
	void stop() {
		if (server != null) server.stop();
	}

	@Test
	void sessionUploadsAndDownloads() throws Exception {
		ConnectionWrapper w = session("p");
		// This remote path names the file used by both the upload and the later download.
		w.setRemoteDir("/a.txt");
		w.openSession();
		assertTrue(w.isConnected());
		w.setInputStream(new ByteArrayInputStream("hello".getBytes()));
		w.startTransfer();
		w.finishTransfer();
		assertEquals("hello", Files.readString(dir.resolve("a.txt")));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		w.setOutputStream(out);
		w.startTransfer();
		w.finishTransfer();
		w.closeSession();
		assertFalse(w.isConnected());
		assertEquals("hello", out.toString());
		// In the events, text 0 marks commands sent and text 1 marks server replies, such as 230
		// after login.
		assertTrue(events.contains("text 0 USER u"));
		assertTrue(events.stream().anyMatch(e -> e.startsWith("text 1 230")));
		events.removeIf(e -> e.startsWith("text"));
		// The first number is 0 for the upload and 1 for the download. Each transfer reports
		// start, one block per buffer and end.
		assertEquals(List.of("start 0", "block 0 0 hel", "block 0 3 lo", "end 0",
				"start 1", "block 1 0 hel", "block 1 3 lo", "end 1"), events);
	}

	@Test
	void sessionErrorsAreUnchecked() throws Exception {
		ConnectionWrapper w = session("wrong");
		SessionRuntimeException e = assertThrows(SessionRuntimeException.class, w::openSession);
		// The server's 530 login refusal is kept as the cause of the unchecked exception, and no
		// connection remains.
		assertEquals(530, ((SessionException) e.getCause()).getCode());
		assertFalse(w.isConnected());
		w.setPassword("p");
		w.setRemoteDir("/missing.txt");
		w.openSession();
		w.setOutputStream(new ByteArrayOutputStream());
		e = assertThrows(SessionRuntimeException.class, w::startTransfer);
		// The missing file is refused with 550 only when the transfer starts, not at openSession.
		assertEquals(550, ((SessionException) e.getCause()).getCode());
		w.closeSession();
	}

	FileBackedWriter open(Path file) throws IOException {
		return new FileBackedWriter(file.toString(), new FileOptions(), "base", new StreamOptions());
	}

	@Test
	void fileBackedWriterContinuesAfterTheSavedOffset() throws Exception {
		Path file = Files.createFile(dir.resolve("store"));
		FileBackedWriter w = open(file);
		assertEquals("", w.tag);
		w.writeRecord(new RecordHeader("r1", 3));
		w.write("abc".getBytes(), 0, 3);
		w.setTag("T");
		w.finish();
		w.close();
		w = open(file);
		assertEquals("T", w.tag);
		long end = w.offset;
		w.setCached(true);
		w.writeRecord(new RecordHeader("r2", 2));
		w.write('d');
		w.write('e');
		w.flush();
		// Truncating back to the offset saved on reopen discards r2, so r2 never reaches the file
		// and r3 comes after abc.
		w.setTruncatePosition(end);
		w.writeRecord(new RecordHeader("r3", 1));
		w.write('f');
		w.finish();
		w.close();
		// ISO-8859-1 maps each byte to one char, so string lengths and indexes match file offsets.
		String data = Files.readString(file, StandardCharsets.ISO_8859_1);
		assertFalse(data.contains("r2"));
		assertTrue(data.indexOf("abc") < data.indexOf("r3") && data.endsWith("f\0\1T"));
		w = open(file);
		assertEquals("T", w.tag);
		// The saved offset ends before the last three characters, \0\1T, which follow the record
		// data and end with the tag T.
		assertEquals(data.length() - 3, w.offset);
		w.close();
		assertThrows(IOException.class, () -> open(dir.resolve("none")));
	}

	@Test
	void recordPointerMovesOverSlots() {
		DataBlock b = new DataBlock(60);
		RecordPointer p = new RecordPointer(b, 0);
		// Slot 0 gets 5 and 7, and advance moves to slot 1 for 9 and the link. retreat returns to
		// slot 0, where adding 1 turns 7 into 8.
		p.setShortValue((short) 5);
		p.setShortOther((short) 7);
		p.advance();
		p.setShortValue((short) 9);
		MemoryBlock link = new MemoryBlock(b, 0);
		p.setLink(link);
		p.retreat();
		p.addToShortOther((short) 1);
		assertEquals(5, p.getShortValue());
		assertEquals(8, p.getShortOther());
		assertNull(p.getLink());
		// offsetCopy(1) reads slot 1 without moving p, and copySlot copies that slot into slot 2.
		RecordPointer q = p.offsetCopy(1);
		assertEquals(9, q.getShortValue());
		assertSame(link, q.getLink());
		p.copySlot(2, q.getSlot());
		assertEquals(9, p.pointerAt(2).getValue());

		RecordPointer m = new RecordPointer(new Position());
		// The copy shares m's Position, so writes through m show in it. getPosition returns a
		// snapshot that keeps 3 after m sets 4.
		RecordPointer copy = m.copyPointer();
		m.setShortValue((short) 3);
		assertEquals(3, copy.getShortValue());
		Position saved = copy.getPosition();
		m.setShortValue((short) 4);
		assertEquals(3, saved.value);
	}

	@Test
	void platformIoFactory() throws Exception {
		PlatformIoFactory p = new PlatformIoFactory();
		try (DatagramSocket s = p.createSocket(InetAddress.getByName("127.0.0.1"), 0, true)) {
			assertTrue(p.isReuseAddress(s));
			assertEquals("127.0.0.1", s.getLocalAddress().getHostAddress());
		}
		assertArrayEquals(File.listRoots(), p.listRoots());
		try (RandomAccessFile f = p.openRandomAccessFile(dir.resolve("f").toString(), 1024)) {
			// The requested size, 1024, becomes the file length, and the pointer is left at its
			// end.
			assertEquals(1024, f.length());
			assertEquals(1024, f.getFilePointer());
		}
	}

	@Test
	void smallHolders() throws Exception {
		NameValue nv = new NameValue("A", "");
		// Appended values are joined by one space, and an empty start adds none, giving x y; names
		// match without regard to case.
		nv.appendValue("x");
		nv.appendValue("y");
		assertEquals("x y", nv.getValue());
		assertTrue(nv.matchesName("a"));

		List<PagerStatus> told = new ArrayList<>();
		PagerStatus ps = new PagerStatus(told::add);
		ps.item = new StatusItem();
		// setLabel notifies the listener once, passing the status itself.
		ps.setLabel("busy");
		assertEquals(List.of(ps), told);
		PagerStatus copy = (PagerStatus) ps.clone();
		assertEquals("busy", copy.getLabel());
		assertEquals(ps, copy);
		// The clone is equal and hashes alike, and a status also equals its item but not a fresh
		// status.
		assertTrue(new HashSet<>(List.of(ps)).contains(copy));
		assertEquals(ps, ps.item);
		assertNotEquals(ps, new PagerStatus());

		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			// At width 10, one two fits in 7 characters but adding three would reach 13.
			// fourteen-long is longer than the width, so it stays whole on its own line.
			new ConsoleOutput(10).writeText("one two three fourteen-long x");
		} finally {
			// Restored in finally so a failure cannot leave System.out redirected for later tests.
			System.setOut(console);
		}
		assertEquals(List.of("one two", "three", "fourteen-long", "x"), out.toString().lines().toList());
	}
}
