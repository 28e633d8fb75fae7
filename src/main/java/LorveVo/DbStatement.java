/*
 * A callable statement in the making: its SQL text, the connection a data reader hands it, and,
 * once prepared, the JDBC CallableStatement.
 */
package LorveVo;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

public class DbStatement {
    String sql;
    Connection connection;
    CallableStatement statement;

    public DbStatement(String sql) {
        this.sql = sql;
    }

    public void prepare() throws SQLException {
        statement = connection.prepareCall(sql);
    }

    public void close() throws SQLException {
        if (statement != null) {
            statement.close();
        }
        statement = null;
    }
}
