/*
 * One value to bind to a statement parameter, with its java.sql.Types code.
 */
package LorveVo;

public class ColumnValue {
    public final int type;
    public final Object value;

    public ColumnValue(int type, Object value) {
        this.type = type;
        this.value = value;
    }
}
