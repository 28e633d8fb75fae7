/*
 * An attribute of a script element, under the name the script element classes use.
 */
package LorveVo;

public class ScriptAttribute extends XmlAttribute {
	public ScriptAttribute(String name, String value) {
		super(name, value);
	}
}
