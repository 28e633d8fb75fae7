/*
 * The SQL of one database connection: quotes identifiers with the database's own quote string,
 * prepares statements, and holds the setting that checks values against column sizes.
 */
package LorveVo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class SqlDialect {
    /**
     * Settings of a dialect: whether text values are checked against the declared column sizes.
     */
    public static class Settings {
        public boolean sizeCheck;

        public boolean isSizeCheckEnabled() {
            return this.sizeCheck;
        }
    }

    private Connection connection;
    private Settings settings = new Settings();

    public SqlDialect(Connection connection) {
        this.connection = connection;
    }

    public Connection getConnection() {
        return this.connection;
    }

    public Settings getSettings() {
        return this.settings;
    }

    /**
     * Every caller passes cached as true; the statement is prepared on this dialect's one
     * connection either way.
     */
    public PreparedStatement prepareStatement(String sql, boolean cached) throws SQLException {
        return this.connection.prepareStatement(sql);
    }

    /**
     * The database's identifier quote, or "" when it has none.
     */
    public String getQuoteString() throws SQLException {
        return this.connection.getMetaData().getIdentifierQuoteString().trim();
    }

    /**
     * Wraps the name in quotes, doubling any quote inside it.
     */
    public String quoteIdentifier(String name) throws SQLException {
        String quote = this.getQuoteString();
        return quote.isEmpty() ? name : quote + name.replace(quote, quote + quote) + quote;
    }
}
