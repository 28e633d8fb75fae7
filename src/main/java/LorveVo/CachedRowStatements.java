/*
 * Builds, caches and binds the parameterised INSERT, UPDATE, DELETE and key SELECT statements used
 * to write cached rows back to one table. The first getXxxStatement call derives SQL text from the
 * result set's columns and records which column index feeds each "?" in order; later calls reuse
 * the prepared statement and only reload values. addValues fills the shared values list from the
 * current row in that recorded order, optionally checking and truncating VARCHAR lengths against
 * the table's declared column sizes. close discards all four statements, so the next call rebuilds
 * them.
 */
package LorveVo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

class CachedRowStatements {
    private String insertSql;
    private String updateSql;
    private String deleteSql;
    private String keySelectSql;
    /**
     * Each statement is null until its getter first runs and again after close; null is the signal
     * to rebuild SQL and parameter list.
     */
    private PreparedStatement insertStatement;
    private PreparedStatement updateStatement;
    private PreparedStatement deleteStatement;
    private PreparedStatement keyStatement;
    /**
     * Column indexes (1-based, as the result set numbers them) in the exact order of the "?"
     * markers in the matching SQL.
     */
    private List<Integer> insertParams;
    private List<Integer> updateParams;
    private List<Integer> deleteParams;
    private List<Integer> keyParams;
    public Hashtable<String, Integer> columnSizes;
    public Hashtable<String, String> columnNames;
    /**
     * False means columnNames and columnSizes must be rebuilt on the next addValues; every getter
     * clears it after preparing a new statement.
     */
    private boolean initialized;
    /**
     * Shared across all four statements: each addValues call clears it and refills it for the
     * statement just requested, so callers must read it before requesting another statement.
     */
    private List<ColumnValue> values;
    private DatabaseSession session;
    private SqlDialect dialect;
    /**
     * A one-element array so buildUpdateSql can hand back a flag through its argument; it stays
     * false until an update statement is built.
     */
    private boolean[] useSelect;
    /**
     * Remembers which column names have already logged a truncation warning, so the warning
     * appears once per column rather than once per row.
     */
    private Hashtable<String, Integer> truncatedColumns = new Hashtable<>();

    /**
     * The dialect is read once here; all SQL quoting and preparation goes through it.
     */
    public CachedRowStatements(DatabaseSession session) {
        this.session = session;
        this.dialect = session.getDialect();
        this.values = new ArrayList<>();
        this.useSelect = new boolean[1];
        this.initialized = false;
    }

    private void initColumnMaps(ResultSet resultSet, List<Integer> list) throws SQLException {
        // Does nothing when size checking is disabled, so columnNames and columnSizes may stay
        // null; addValues reads them only under the same setting.
        if (this.initialized || !this.dialect.getSettings().isSizeCheckEnabled()) {
            return;
        }
        this.columnNames = new Hashtable<>();
        int n = 0;
        while (n < ResultSetUtil.getColumnCount(resultSet)) {
            String tableColumnName = this.session.tableInfo.columns.get(n).getName();
            // Maps the lower-cased result-set column name to the lower-cased table column name,
            // pairing the n-th result-set column with the n-th entry of tableInfo.columns, as
            // INSERT does, so the maps serve every statement.
            this.columnNames.put(ResultSetUtil.getColumnName(resultSet, n + 1).toLowerCase(), tableColumnName.toLowerCase());
            ++n;
        }
        this.columnSizes = CachedRowStatements.buildColumnSizes(this.session, this.session.tableInfo);
        this.initialized = true;
    }

    /**
     * Keys are lower-cased column names; Integer.parseInt throws NumberFormatException when a
     * column's size string is not a decimal integer.
     */
    public static Hashtable<String, Integer> buildColumnSizes(DatabaseSession databaseSession, TableInfo tableInfo) throws SQLException {
        Hashtable<String, Integer> sizes = new Hashtable<>();
        List columns = tableInfo.columns;
        int n = 0;
        while (n < columns.size()) {
            int size = Integer.parseInt(((ColumnInfo)columns.get(n)).getSize());
            sizes.put(((ColumnInfo)columns.get(n)).getName().toLowerCase(), size);
            ++n;
        }
        return sizes;
    }

    public void close() throws Exception {
        if (this.insertStatement != null) {
            this.insertStatement.close();
        }
        if (this.updateStatement != null) {
            this.updateStatement.close();
        }
        if (this.deleteStatement != null) {
            this.deleteStatement.close();
        }
        if (this.keyStatement != null) {
            this.keyStatement.close();
        }
        // Clearing the references after closing makes every getter prepare a fresh statement on
        // its next call.
        this.insertStatement = null;
        this.updateStatement = null;
        this.deleteStatement = null;
        this.keyStatement = null;
    }

    public boolean needsSelect() {
        return this.useSelect[0];
    }

    /**
     * Fills values in the same order as list, which is the order of the "?" markers, so value i
     * belongs to parameter i + 1.
     */
    private void addValues(ResultSet resultSet, List<Integer> list) throws Exception {
        this.values.clear();
        this.initColumnMaps(resultSet, list);
        int n = 0;
        while (n < list.size()) {
            int columnIndex = list.get(n).intValue();
            int columnType = ResultSetUtil.getColumnType(resultSet, columnIndex);
            Object value = ResultSetUtil.getValue(resultSet, columnIndex);
            if (columnType == Types.VARCHAR && value != null && this.dialect.getSettings().isSizeCheckEnabled()) {
                String columnName = ResultSetUtil.getColumnName(resultSet, columnIndex);
                // Resolves the limit through two maps: result-set name to table column name, then
                // table column name to declared size.
                int columnSize = this.columnSizes.get(this.columnNames.get(columnName.toLowerCase())).intValue();
                // Example: a column of size 10 holding a 14-character string exceeds the limit;
                // with truncation on, the first warning logs length 14 and the value becomes its
                // first 10 characters, while with truncation off a warning is logged for every
                // such row and the value is left whole.
                if (value.toString().length() > columnSize) {
                    if (this.session.getOptions().isTruncateEnabled()) {
                        if (!this.truncatedColumns.containsKey(columnName)) {
                            this.session.log("Warning: The size of data for the column '" + columnName + "' with size '" + value.toString().length() + "' is too large for this column and will be truncated.'", 3);
                            this.truncatedColumns.put(columnName, value.toString().length());
                        }
                        value = value.toString().substring(0, columnSize);
                    } else {
                        this.session.log("Warning: The size of data for the column '" + ResultSetUtil.getColumnName(resultSet, columnIndex) + "' with size '" + value.toString().length() + "' is too large for this column and may be truncated.'", 3);
                    }
                }
            }
            this.values.add(new ColumnValue(columnType, value));
            ++n;
        }
    }

    public String getInsertSql() {
        return this.insertSql;
    }

    public String getUpdateSql() {
        return this.updateSql;
    }

    public String getDeleteSql() {
        return this.deleteSql;
    }

    public String getKeySelectSql() {
        return this.keySelectSql;
    }

    /**
     * INSERT binds every column, so its parameter list is 1..n in column order.
     */
    public PreparedStatement getInsertStatement(ResultSet resultSet) throws Exception {
        if (this.insertStatement == null) {
            this.insertParams = new ArrayList<>();
            this.insertSql = this.buildInsertSql(resultSet, this.insertParams);
            this.insertStatement = this.dialect.prepareStatement(this.insertSql, true);
            // The column maps are rebuilt on the next addValues.
            this.initialized = false;
        }
        this.insertStatement.clearParameters();
        this.addValues(resultSet, this.insertParams);
        return this.insertStatement;
    }

    public PreparedStatement getUpdateStatement(ResultSet resultSet) throws Exception {
        if (this.updateStatement == null) {
            this.updateParams = new ArrayList<>();
            // May produce a SELECT instead of an UPDATE when the row has only key columns;
            // needsSelect reports which one was built.
            this.updateSql = this.buildUpdateSql(resultSet, this.updateParams, this.useSelect);
            this.updateStatement = this.dialect.prepareStatement(this.updateSql, true);
            this.initialized = false;
        }
        this.updateStatement.clearParameters();
        this.addValues(resultSet, this.updateParams);
        return this.updateStatement;
    }

    public PreparedStatement getDeleteStatement(ResultSet resultSet) throws Exception {
        if (this.deleteStatement == null) {
            this.deleteParams = new ArrayList<>();
            this.deleteSql = this.buildDeleteSql(resultSet, this.deleteParams);
            this.deleteStatement = this.dialect.prepareStatement(this.deleteSql, true);
            this.initialized = false;
        }
        this.deleteStatement.clearParameters();
        this.addValues(resultSet, this.deleteParams);
        return this.deleteStatement;
    }

    /**
     * Returns null when the result set has no key columns. The statement then stays null, so the
     * SQL is derived again on every call and no values are loaded.
     */
    public PreparedStatement getKeyStatement(ResultSet resultSet) throws Exception {
        if (this.keyStatement == null) {
            this.keyParams = new ArrayList<>();
            this.keySelectSql = this.buildSelectSql(resultSet, this.keyParams);
            if (this.keySelectSql != null) {
                this.keyStatement = this.dialect.prepareStatement(this.keySelectSql, true);
            }
            this.initialized = false;
        }
        if (this.keyStatement != null) {
            this.keyStatement.clearParameters();
            this.addValues(resultSet, this.keyParams);
        }
        return this.keyStatement;
    }

    public List<ColumnValue> getValues() {
        return this.values;
    }

    /**
     * Produces "SELECT * FROM t WHERE k1=? AND k2=?" over the key columns only, or null when there
     * are none; list receives the key column indexes in the same order.
     */
    private String buildSelectSql(ResultSet resultSet, List<Integer> list) throws Exception {
        int columnCount = ResultSetUtil.getColumnCount(resultSet);
        int column = 1;
        while (column <= columnCount) {
            if (ResultSetUtil.isKeyColumn(this.session, resultSet, column)) {
                list.add(column);
            }
            ++column;
        }
        if (list.size() <= 0) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        this.dialect.getQuoteString();
        stringBuffer.append("SELECT * FROM ").append(this.dialect.quoteIdentifier(this.session.getTableName())).append(" WHERE ");
        int i = 0;
        while (i < list.size()) {
            if (i > 0) {
                stringBuffer.append(" AND ");
            }
            String columnName = ResultSetUtil.getColumnName(resultSet, list.get(i).intValue());
            stringBuffer.append(this.dialect.quoteIdentifier(columnName)).append("=").append("?");
            ++i;
        }
        return stringBuffer.toString();
    }

    /**
     * Example with columns id (key), name, qty: "UPDATE t SET name = ?, qty = ? WHERE id = ?" and
     * list [2, 3, 1], since SET columns are listed before the WHERE keys. Throws when no key
     * column exists.
     */
    private String buildUpdateSql(ResultSet resultSet, List<Integer> list, boolean[] useSelect) throws Exception {
        StringBuilder stringBuilder = new StringBuilder();
        useSelect[0] = false;
        stringBuilder.append("UPDATE ").append(this.dialect.quoteIdentifier(this.session.getTableName())).append(" SET ");
        // first stays true while no SET column has been written; it also decides the separator
        // before each column.
        boolean first = true;
        List<Integer> keyColumns = new ArrayList<Integer>();
        int columnCount = ResultSetUtil.getColumnCount(resultSet);
        int column = 1;
        while (column <= columnCount) {
            if (ResultSetUtil.isKeyColumn(this.session, resultSet, column)) {
                keyColumns.add(column);
            } else {
                if (!first) {
                    stringBuilder.append(", ");
                }
                stringBuilder.append(this.dialect.quoteIdentifier(ResultSetUtil.getColumnName(resultSet, column))).append(" = ?");
                list.add(column);
                first = false;
            }
            ++column;
        }
        if (keyColumns.size() <= 0) {
            throw ErrorFactory.create("QueryException", "Primary keys are required to update cached rows.", new Object[0]);
        }
        // Example: with only id as a key and no other column, the text becomes "SELECT * FROM t
        // WHERE id = ?" and list holds just [1].
        if (first) {
            // Only key columns: fall back to selecting the row instead of updating it.
            useSelect[0] = true;
            stringBuilder.setLength(0);
            stringBuilder.append("SELECT * FROM " + this.dialect.quoteIdentifier(this.session.getTableName()));
        }
        // Reused as the first-item flag for the WHERE clause, so no " AND " precedes the first
        // key.
        first = true;
        stringBuilder.append(" WHERE ");
        int i = 0;
        while (i < keyColumns.size()) {
            if (!first) {
                stringBuilder.append(" AND ");
            }
            int keyColumn = keyColumns.get(i);
            stringBuilder.append(this.dialect.quoteIdentifier(ResultSetUtil.getColumnName(resultSet, keyColumn))).append(" = ?");
            list.add(keyColumn);
            first = false;
            ++i;
        }
        return stringBuilder.toString();
    }

    /**
     * Example with three columns a, b, c: "INSERT INTO t (a, b, c) VALUES (?, ?, ?)" with list [1,
     * 2, 3].
     */
    private String buildInsertSql(ResultSet resultSet, List<Integer> list) throws Exception {
        int columnCount = ResultSetUtil.getColumnCount(resultSet);
        StringBuilder stringBuilder = new StringBuilder();
        this.dialect.getQuoteString();
        stringBuilder.append("INSERT INTO ").append(this.dialect.quoteIdentifier(this.session.getTableName())).append(" (");
        int column = 1;
        while (column <= columnCount) {
            if (column > 1) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(this.dialect.quoteIdentifier(ResultSetUtil.getColumnName(resultSet, column)));
            ++column;
        }
        stringBuilder.append(") VALUES (");
        int parameter = 1;
        while (parameter <= columnCount) {
            if (parameter > 1) {
                stringBuilder.append(", ");
            }
            stringBuilder.append("?");
            list.add(parameter);
            ++parameter;
        }
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    /**
     * Builds "DELETE FROM t WHERE k = ? AND ..." over key columns, throwing when none is found.
     */
    private String buildDeleteSql(ResultSet resultSet, List<Integer> list) throws Exception {
        int columnCount = ResultSetUtil.getColumnCount(resultSet);
        StringBuilder stringBuilder = new StringBuilder();
        this.dialect.getQuoteString();
        stringBuilder.append("DELETE FROM ").append(this.dialect.quoteIdentifier(this.session.getTableName())).append(" WHERE ");
        // noneWritten is 1 until the first condition is written, so it both places the " AND "
        // separators and reports afterwards whether any column matched.
        int noneWritten = 1;
        TableInfo tableInfo = this.session.tableInfo;
        // When the table definition has a filter, every column is put into the WHERE clause, not
        // only the keys.
        boolean allColumns = tableInfo != null && tableInfo.getDefinition() != null && tableInfo.getDefinition().getFilter() != null;
        int column = 1;
        while (column <= columnCount) {
            if (ResultSetUtil.isKeyColumn(this.session, resultSet, column) || allColumns) {
                if (noneWritten == 0) {
                    stringBuilder.append(" AND ");
                }
                stringBuilder.append(this.dialect.quoteIdentifier(ResultSetUtil.getColumnName(resultSet, column))).append(" = ").append("?");
                list.add(column);
                noneWritten = 0;
            }
            ++column;
        }
        if (noneWritten != 0) {
            throw ErrorFactory.create("QueryException", "Primary keys are required to update cached rows.", new Object[0]);
        }
        return stringBuilder.toString();
    }
}
