/*
 * Tests the package's XML readers and helpers, each on markup built inline. OpmlParser reports
 * head entries and outlines through a listener, XmlPathSelector looks up text on an XmlReader, and
 * PathMatcher matches nodes while the test walks a tree. SignatureElementFinder extracts
 * standalone signature elements, StreamHeaderHandler frames a stream fed in fragments, and
 * XmlEntryVector mirrors list changes into its parent element. The assertions cover the events,
 * strings and lists produced and the error codes for refused input.
 */
package LorveVo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

class XmlReaderTest {
  /**
   * Signatures are recognised by this namespace, not by element name alone.
   */
  static final String DSIG = "http://www.w3.org/2000/09/xmldsig#";

  @Test
  void opmlParserReportsHeadChildrenAndOutlinesDepthFirst() {
    List<String> events = new ArrayList<>();
    OpmlParser parser = new OpmlParser(new OpmlListener() {
      public void onMeta(String name, String content) {
        events.add(name + "=" + content);
      }

      public void onOutline(int level, String text, String type, String title, String url, String xmlUrl, String htmlUrl, String created, String description, String attributes) {
        // Absent attributes arrive as empty strings, and the last field lists attributes outside
        // the known set, e.g. "category" for News.
        events.add(String.join("|", "" + level, text, type, title, url, xmlUrl, htmlUrl, created, description, attributes));
      }
    }, null);
    // Head children come first as meta pairs; a nested outline is reported at level 1 right after
    // its parent, and the comment is skipped.
    parser.parse("<opml version=\"2.0\"><head><title>Subs</title><ownerName>Me</ownerName></head><body>"
        + "<outline text=\"News\" category=\"c\"><outline text=\"BBC\" type=\"rss\" xmlUrl=\"http://x/rss\"/></outline>"
        + "<!-- skipped --><outline text=\"Blog\" htmlUrl=\"http://b\"/></body></opml>");
    assertEquals(List.of("title=Subs", "ownerName=Me", "0|News||||||||category", "1|BBC|rss|||http://x/rss||||",
        "0|Blog|||||http://b|||"), events);
    assertEquals("2.0", parser.getValue("version"));
    parser.dispose(true);

    // The root name is checked case-sensitively, so OPML fails with code 800.
    XmlException e = assertThrows(XmlException.class, () -> new OpmlParser(null, null).parse("<OPML><body/></OPML>"));
    assertEquals(800, e.getCode());
  }

  @Test
  void pathSelectorReadsTextAtAndUnderPaths() {
    XmlReader reader = new XmlReader(null, null);
    reader.setInput("<data><table><row><c>x</c></row><row><c>y</c><d>z</d></row></table></data>");
    XmlPathSelector selector = new XmlPathSelector();
    assertEquals("x", selector.selectText(reader, "/data/table/row/c"));
    // The %1 placeholder takes the index from 0, so 1 picks the second row ("y"), while row[2] in
    // a path counts from 1.
    assertEquals("y", selector.selectTextAt(reader, "/data/table/[%1]/c", 1));
    assertEquals("z", selector.selectTextAt(reader, "/data/table/%1/d", 1));
    assertEquals("y", selector.selectTextUnder(reader, "/data/table/row[2]", "/c"));
    // A path with no match gives an empty string rather than null or an exception.
    assertEquals("", selector.selectText(reader, "/data/none"));
    assertEquals("", selector.selectTextAt(reader, "/data/table/[%1]/c", 2));
    // relative steps and ".." from where the last navigation left the reader
    assertEquals("z", selector.selectText(reader, "../d"));

    // Markup that declares entities is refused.
    assertThrows(XmlException.class, () -> reader.setInput("<!DOCTYPE d [<!ENTITY e \"boom\">]><d>&e;</d>"));
  }

  static List<XmlNode2> walk(PathMatcher matcher, XmlNode2 root) {
    List<XmlNode2> hits = new ArrayList<>();
    // The matcher is told of each step by advance(parent, child) before matches is asked about
    // that node; nothing is called on the way back up, so the parent argument is all the matcher
    // has to place the node.
    matcher.advance(null, root);
    visit(matcher, root, hits);
    return hits;
  }

  static void visit(PathMatcher matcher, XmlNode2 node, List<XmlNode2> hits) {
    if (matcher.matches(node))
      hits.add(node);
    for (Object child : node.getChildren()) {
      matcher.advance(node, (XmlNode2) child);
      visit(matcher, (XmlNode2) child, hits);
    }
  }

  static XmlNode2 node(XmlNode2 parent, String name) {
    XmlNode2 node = new XmlNode2(name);
    if (parent != null)
      parent.getChildren().add(node);
    return node;
  }

  @Test
  void pathMatcherMatchesWhileTheCallerWalks() {
    XmlNode2 a = node(null, "a"), id = node(a, "id"), b1 = node(a, "b"), c = node(a, "c"), b2 = node(c, "b");
    // Marks id as an attribute, so "@id" selects it while element steps like "b" do not.
    id.attribute = true;
    PathMatcher matcher = new PathMatcher();
    // parse returns 0 for an accepted pattern and nonzero for rejected ones such as "*" and
    // "/a/@/b"; "/" matches every node, the attribute included.
    assertEquals(0, matcher.parse("/"));
    assertEquals(List.of(a, id, b1, c, b2), walk(matcher, a));
    matcher.parse("@id");
    assertEquals(List.of(id), walk(matcher, a));
    // A name without a leading slash matches at any depth, here both b elements.
    matcher.parse("b");
    assertEquals(List.of(b1, b2), walk(matcher, a));
    matcher.parse(" /a/c/b ");
    assertEquals("/a/c/b", matcher.getPath().trim());
    assertEquals(List.of(b2), walk(matcher, a));
    matcher.parse("/a/b");
    assertEquals(List.of(b1), walk(matcher, a));
    // a one-step path used to fail once the walk entered a child
    matcher.parse("/a");
    assertEquals(List.of(a), walk(matcher, a));
    matcher.parse("/a/**");
    assertEquals(List.of(b1, c, b2), walk(matcher, a));
    assertNotEquals(0, matcher.parse("*"));
    assertNotEquals(0, matcher.parse("/a/@/b"));
  }

  @Test
  void signatureElementsComeOutStandalone() throws Exception {
    SignatureElementFinder finder = new SignatureElementFinder();
    // The Signature inside the comment is not found, nor is the Signature with Id "other", which
    // sits in the default urn:d namespace.
    finder.setInput("<?xml version=\"1.0\"?><doc xmlns=\"urn:d\" xmlns:ds=\"" + DSIG + "\"><!-- <Signature> --><a x='1'/>"
        + "<Signature xmlns=\"" + DSIG + "\" Id='s\"1'><SignedInfo>t &amp; u<![CDATA[<x>]]></SignedInfo></Signature>"
        + "<Signature Id=\"other\"/><ds:Signature Id=\"s2\"><ds:SignatureValue>AA==</ds:SignatureValue></ds:Signature></doc>");
    StringList found = new StringList();
    // The stale entry must be gone afterwards, so the finder replaces the list's contents rather
    // than appending.
    found.add("stale");
    finder.findSignatureElements(found);
    // Each result carries the namespace declarations in scope where it stood and re-quotes
    // attributes with double quotes, so s"1 becomes s&quot;1; the CDATA section is kept as
    // written.
    assertEquals(List.of(
        "<Signature xmlns=\"" + DSIG + "\" xmlns:ds=\"" + DSIG + "\" Id=\"s&quot;1\"><SignedInfo>t &amp; u<![CDATA[<x>]]></SignedInfo></Signature>",
        "<ds:Signature xmlns=\"urn:d\" xmlns:ds=\"" + DSIG + "\" Id=\"s2\"><ds:SignatureValue>AA==</ds:SignatureValue></ds:Signature>"),
        found);
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    List<String> ids = new ArrayList<>();
    // Parsing each string on its own, namespace-aware, proves that it needs nothing from the
    // surrounding document.
    for (String text : found) {
      Element signature = factory.newDocumentBuilder().parse(new InputSource(new StringReader(text))).getDocumentElement();
      assertEquals(DSIG, signature.getNamespaceURI());
      assertEquals("Signature", signature.getLocalName());
      ids.add(signature.getAttribute("Id"));
    }
    assertEquals(List.of("s\"1", "s2"), ids);
  }

  @Test
  void streamHeaderHandlerFramesAStreamFedInPieces() {
    List<String> events = new ArrayList<>();
    List<Exception> errors = new ArrayList<>();
    StreamHeaderHandler handler = new StreamHeaderHandler(new StreamListener() {
      public void onStreamOpen(String text) {
        events.add("open " + text);
      }

      public void onStanza(String text) {
        events.add("stanza " + text);
      }

      public void onStreamClose(String text) {
        events.add("close " + text);
      }
    }, null) {
      // Collects the errors passed to reportError, so their codes can be checked after the input
      // is fed.
      @Override
      protected void reportError(Exception error) {
        errors.add(error);
      }
    };
    // The '>' inside the quoted to attribute must not end the open tag, and the XML declaration is
    // reported as part of the open text.
    String open = "<?xml version='1.0'?><stream:stream xmlns:stream='http://etherx.jabber.org/streams' xmlns='jabber:client' to='a>b/'>";
    // Neither the end tag inside the comment nor the one inside CDATA may end the stanza.
    String message = "<message to=\"x\"><!-- it's </message> --><body><![CDATA[</body>]]></body></message>";
    String first = open + message + "<presence/>";
    // Feeding three characters at a time puts piece boundaries inside tags, comments and CDATA.
    for (int i = 0; i < first.length(); i += 3)
      handler.input(first.substring(i, Math.min(first.length(), i + 3)));
    // An unfinished stanza is held back and produces no event.
    handler.input("<iq><query");
    assertEquals(List.of("open " + open, "stanza " + message, "stanza <presence/>"), events);
    assertTrue(errors.isEmpty());

    // the connection dropped mid-stanza; clear starts over on a new stream
    events.clear();
    handler.clear();
    handler.input("<stream:stream xmlns:stream='http://etherx.jabber.org/streams'><a/></stream:stream>");
    assertEquals(List.of("open <stream:stream xmlns:stream='http://etherx.jabber.org/streams'>", "stanza <a/>",
        "close </stream:stream>"), events);

    events.clear();
    // the prefix was declared only on an earlier stream
    handler.input("<stream:stream xmlns='jabber:client'></stream:stream>");
    assertEquals(List.of("open <stream:stream xmlns='jabber:client'>", "close </stream:stream>"), events);
    // The undeclared stream prefix led to two reported 603 errors, yet the open and close events
    // were still delivered.
    assertEquals(List.of(603, 603), List.of(((XmlStreamException) errors.get(0)).getCode(), ((XmlStreamException) errors.get(1)).getCode()));

    // A mismatched end tag is thrown from input with the same code, not reported.
    XmlStreamException e = assertThrows(XmlStreamException.class, () -> handler.input("<a></b>"));
    assertEquals(603, e.getCode());
  }

  @Test
  void entryVectorKeepsTheFeedChildrenInStep() {
    OpmlOutline feed = new OpmlOutline("feed");
    OpmlOutline title = new OpmlOutline("title");
    // The feed holds a non-entry child first, so entry positions are offset by it: add(0, b)
    // places b after title.
    feed.appendChild(title);
    XmlEntryVector entries = new XmlEntryVector(feed);
    FeedEntry a = new FeedEntry(new OpmlOutline("entry")), b = new FeedEntry(new OpmlOutline("entry")),
        c = new FeedEntry(new OpmlOutline("entry"));
    entries.add(a);
    entries.add(0, b);
    entries.add(2, c);
    assertEquals(List.of(b, a, c), entries);
    assertEquals(List.of(title, b.getElement(), a.getElement(), c.getElement()), feed.getChildren());
    // Removing index 1 drops a, leaving b and c; set(1, a) then replaces c, and remove(b) leaves
    // only a, with the feed's children following each step.
    entries.remove(1);
    entries.set(1, a);
    entries.remove(b);
    assertEquals(List.of(a), entries);
    assertEquals(List.of(title, a.getElement()), feed.getChildren());
    entries.clear();
    assertTrue(entries.isEmpty());
    // clear removes only the entry elements and keeps title.
    assertEquals(List.of(title), feed.getChildren());
  }
}
