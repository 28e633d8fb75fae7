/*
 * A mutable name/value pair whose fields start as empty strings. appendValue extends the value
 * with a space separator, and matchesName compares names without regard to case.
 */
package LorveVo;

/**
 * Holds a name and a value.
 */
public class NameValue extends AbstractItem {

	private String name = "";
	private String value = "";

	public NameValue() {
		this("", "");
	}

	/**
	 * Constructor that accepts a name and a value for a NameValue object.
	 * 
	 * @param name
	 * @param value
	 */
	public NameValue(String name, String value) {
		this.name = name;
		this.value = value;
	}

	/**
	 * Sets the Name of this object.
	 * 
	 * @param name - The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Retrieves the Name of this object.
	 * 
	 * @return the name
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Sets the Value for this object.
	 * 
	 * @param value - The value to set.
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Get the value for this object.
	 * 
	 * @return the value
	 */
	public String getValue() {
		return this.value;
	}

	/**
	 * Appends a value, separated by a space from any existing value.
	 * 
	 * @param value - The value to append
	 */
	public void appendValue(String value) {
		// A space is added only when a value already exists: "a" plus "b" gives "a b", while ""
		// plus "b" gives "b". The current value must not be null.
		if (this.value.length() > 0)
			this.value += " ";
		this.value += value;
	}

	/**
	 * Compares the given name with this object's name, ignoring case.
	 */
	public boolean matchesName(String name) {
		// The argument receives the call, so it must not be null; a null stored name simply never
		// matches.
		return name.equalsIgnoreCase(this.name);
	}
}
