/*
 * An attribute of a template element, under the name the template element classes use.
 */
package LorveVo;

public class XmlAttribute2 extends ScriptAttribute {
	public XmlAttribute2(String name, String value) {
		super(name, value);
	}
}
