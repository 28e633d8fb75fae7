/*
 * The session that writes cached rows to one table: the dialect of its connection, the table's
 * name and description, its options, and the log sink that its messages go to.
 */
package LorveVo;

public class DatabaseSession {
    /**
     * Options of a session: whether over-long text values are truncated to the column size.
     */
    public static class Options {
        public boolean truncate;

        public boolean isTruncateEnabled() {
            return this.truncate;
        }
    }

    public TableInfo tableInfo;
    private SqlDialect dialect;
    private String tableName;
    private Options options = new Options();
    private LogSink logSink;

    /**
     * The table name is the one the database stores (H2, for one, stores unquoted names in upper
     * case).
     */
    public DatabaseSession(SqlDialect dialect, String tableName, TableInfo tableInfo, LogSink logSink) {
        this.dialect = dialect;
        this.tableName = tableName;
        this.tableInfo = tableInfo;
        this.logSink = logSink;
    }

    public SqlDialect getDialect() {
        return this.dialect;
    }

    public String getTableName() {
        return this.tableName;
    }

    public Options getOptions() {
        return this.options;
    }

    public void log(String message, int flag) {
        if (this.logSink != null) {
            this.logSink.log(message, flag);
        }
    }
}
