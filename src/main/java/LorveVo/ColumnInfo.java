/*
 * Describes one column of a table or result: its name, its type name and its size (decimal text).
 */
package LorveVo;

public class ColumnInfo {
	public String name;
	public String type;
	public String size;

	public ColumnInfo(String name, String type, String size) {
		this.name = name;
		this.type = type;
		this.size = size;
	}

	public String getName() {
		return name;
	}

	public String getSize() {
		return size;
	}
}
