/*
 * One attribute of a parsed element: its name and value as written.
 */
package LorveVo;

public class XmlAttribute {
	private String name;
	private String value;

	public XmlAttribute(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
