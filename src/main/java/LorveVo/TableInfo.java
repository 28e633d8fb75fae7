/*
 * Describes a table: its columns in order and, when the table is defined by a query, that
 * definition with its filter.
 */
package LorveVo;

import java.util.Vector;

public class TableInfo {
    /**
     * The definition of a table that holds only the rows matching a filter.
     */
    public static class Definition {
        public String filter;

        public String getFilter() {
            return this.filter;
        }
    }

    public Vector<ColumnInfo> columns = new Vector<ColumnInfo>();
    public Definition definition;

    public Definition getDefinition() {
        return this.definition;
    }
}
