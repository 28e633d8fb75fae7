/*
 * Stand-in for the host program that runs script files (the host and its script engine are not
 * part of this library). It parses a script file as XML and runs the project's keyword classes
 * (rsb:setc, rsb:null, rsb:pipe) for the root's child elements in order, on the input item, until
 * one stops the script; then it outputs the input item. It is both the host and its requests.
 */
package LorveVo;

import java.io.File;
import java.io.StringReader;
import java.util.Vector;
import javax.xml.parsers.DocumentBuilderFactory;
import org.xml.sax.InputSource;

public class ScriptRunnerStub extends HostRequest implements ScriptHost, ScriptRequest {
	private String rootDir;

	public ScriptRunnerStub(String rootDir, OutputCollector output) {
		super(output);
		this.rootDir = rootDir;
		context = new RenderContext();
	}

	/** Builds the element tree of an XML text or file (by its URI). */
	public static XmlElement parse(InputSource source) throws Exception {
		return new XmlElement(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source).getDocumentElement(), null);
	}

	public static XmlElement parse(String xml) throws Exception {
		return parse(new InputSource(new StringReader(xml)));
	}

	public String getRootDir() {
		return rootDir;
	}

	public RequestParameters createRequest(OutputCollector output, Object source, Object parent) {
		return new ScriptRunnerStub(rootDir, output);
	}

	public void setInput(RequestParameters request, EventInput input) {
		request.getContext().item = input.item;
	}

	public void execute(String scriptFile) throws Exception {
		XmlElement script = parse(new InputSource(new File(scriptFile).toURI().toString()));
		for (Object child : script.getChildren()) {
			XmlElement element = (XmlElement) child;
			Executable keyword;
			if (element.getName().equals("rsb:setc")) keyword = new SetCommand(element);
			else if (element.getName().equals("rsb:null")) keyword = new RsbNullElement(element);
			else if (element.getName().equals("rsb:pipe")) keyword = new DeprecatedPipeCommand(element);
			else throw new DataItemException("rsb:keyword", "Unknown keyword " + element.getName() + ".");
			keyword.execute(context);
			if (context.stopped) break;
		}
		DataItem out = createItem();
		XmlNode2 item = context.currentItem();
		for (Object name : item.getAttributeNames(null, false))
			out.addValue((String) name, item.getValue((String) name));
		getOutput().add(out);
	}

	/** Runs events/NAME.rsb under the root folder given and prints the values of the items it outputs. */
	public static void main(String[] args) throws Exception {
		Vector results = new EventManager(new ScriptRunnerStub(args[0], null)).executeEvent(args[1], new XmlNode2());
		if (results == null) System.out.println("The event did not run.");
		else for (Object item : results)
			for (String key : ((DataItem) item).getKeys()) System.out.println(key + "=" + ((DataItem) item).getValue(key));
	}
}
