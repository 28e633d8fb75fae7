/*
 * The state of a running script or template: the items, the output stream and the extension
 * registry, the options and session of the run, and whether the script was stopped. renderItem
 * writes an item to the output as an RSS item.
 */
package LorveVo;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Stack;

public class RenderContext {
	public OutputStream outputStream;
	public Options options = new Options(null);
	public RenderSession session = new RenderSession();
	/** The current item, the request's input item and the root node of the result data. */
	public XmlNode2 item = new XmlNode2(), requestItem = new XmlNode2(), data = new XmlNode2();
	/** The items by name. */
	public Hashtable items = new Hashtable();
	/** Set when the script is stopped (an rsb action of "break"); nothing renders after that. */
	public boolean stopped;
	/** The position of the element being rendered among its siblings. */
	public int position;
	private Stack metaItems = new Stack();
	private ExtensionRegistry registry = new ExtensionRegistry();

	public void checkState() throws DataItemException {
		if (stopped) throw new DataItemException("rsb:stopped", "The script has been stopped.");
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public XmlNode2 getItem(String name) {
		return (XmlNode2) items.get(name);
	}

	public XmlNode2 currentItem() {
		return item;
	}

	public XmlNode2 getRequestItem() {
		return requestItem;
	}

	public XmlNode2 getData() {
		return data;
	}

	public OutputStream getOutputStream() {
		return outputStream;
	}

	public void setOutputStream(OutputStream outputStream) {
		this.outputStream = outputStream;
	}

	public ExtensionRegistry getRegistry() {
		return registry;
	}

	public void pushMetaItem(XmlNode2 meta) {
		metaItems.push(meta);
	}

	public void popMetaItem() {
		metaItems.pop();
	}

	/**
	 * Writes &lt;item&gt; with one element per value: the rss: prefix dropped, names starting with _
	 * left out, values XML-encoded, or in CDATA for rss:description when _cdata_description is
	 * "true". The values of the meta item last pushed follow the item's own.
	 */
	public void renderItem(XmlNode2 node) throws DataItemException {
		StringBuilder text = new StringBuilder("<item>");
		appendValues(text, node, "true".equals(node.getValue("_cdata_description")));
		if (!metaItems.isEmpty()) appendValues(text, (XmlNode2) metaItems.peek(), false);
		write(text.append("</item>").toString());
	}

	private void appendValues(StringBuilder text, XmlNode2 node, boolean cdata) {
		for (Object name : node.getAttributeNames(null, false)) {
			String tag = ((String) name).startsWith("rss:") ? ((String) name).substring(4) : (String) name;
			if (tag.startsWith("_")) continue;
			for (Object value : node.getValues((String) name, false)) {
				String body = cdata && tag.equals("description") ? "<![CDATA[" + value + "]]>" : StringFunctions.xmlEncode((String) value, false);
				text.append('<').append(tag).append('>').append(body).append("</").append(tag).append('>');
			}
		}
	}

	/** Writes the text as UTF-8 to the output stream, unless there is none or the run is silent. */
	public void write(String text) throws DataItemException {
		if (outputStream == null || options.silent) return;
		try {
			outputStream.write(TextUtil.getBytes(text));
		} catch (IOException e) {
			throw new DataItemException("rsb:response", "Unable to write to the response. " + e.getMessage());
		}
	}
}
