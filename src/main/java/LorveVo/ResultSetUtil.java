/*
 * Static helpers over a result set's current row and metadata: column count, label, type and
 * value, whether a column is a primary key of the session's table, and the row as an item.
 */
package LorveVo;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ResultSetUtil {
    public static int getColumnCount(ResultSet resultSet) throws SQLException {
        return resultSet.getMetaData().getColumnCount();
    }

    public static String getColumnName(ResultSet resultSet, int column) throws SQLException {
        return resultSet.getMetaData().getColumnLabel(column);
    }

    public static int getColumnType(ResultSet resultSet, int column) throws SQLException {
        return resultSet.getMetaData().getColumnType(column);
    }

    public static Object getValue(ResultSet resultSet, int column) throws SQLException {
        return resultSet.getObject(column);
    }

    /**
     * True when the column's name (in any case) is one of the primary key columns that the
     * session's database declares for the session's table.
     */
    public static boolean isKeyColumn(DatabaseSession session, ResultSet resultSet, int column) throws SQLException {
        String name = getColumnName(resultSet, column);
        try (ResultSet keys = session.getDialect().getConnection().getMetaData().getPrimaryKeys(null, null, session.getTableName())) {
            while (keys.next()) {
                if (name.equalsIgnoreCase(keys.getString("COLUMN_NAME"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The current row as an item: each column's label with the column's value as text.
     */
    public static DataItem toItem(ResultSet resultSet) throws Exception {
        DataItem item = new MultiValueDataItem();
        int n = getColumnCount(resultSet);
        for (int i = 1; i <= n; i++) {
            item.addValue(getColumnName(resultSet, i), resultSet.getString(i));
        }
        return item;
    }
}
