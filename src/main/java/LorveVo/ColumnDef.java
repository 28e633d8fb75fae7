/*
 * Describes one column of a result: its name, its size and its java.sql.Types code.
 */
package LorveVo;

public class ColumnDef
{
	public final String name;
	public final int size;
	public final int type;

	public ColumnDef(String name, int size, int type) {
		this.name = name;
		this.size = size;
		this.type = type;
	}
}
