/*
 * Reads through one JDBC connection: a statement set on the reader runs on that connection.
 */
package LorveVo;

import java.sql.Connection;

public class DataReader {
    private Connection connection;

    public DataReader(Connection connection) {
        this.connection = connection;
    }

    public void setStatement(DbStatement stmt) {
        stmt.connection = connection;
    }
}
