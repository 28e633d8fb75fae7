/*
 * A database connection opened from a connection string, which is a JDBC URL (user and password
 * may be part of it). listObjects lists the tables whose names match a pattern, one item a table.
 */
package LorveVo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AdoConnection
{
    /** The name of the input that holds the connection string. */
    public static String connectionStringParam = "connectionstring";

    private String connectionString;
    private Connection connection;

    public void setConnectionString(String connectionString)
    {
        this.connectionString = connectionString;
    }

    public boolean isOpen()
    {
        return connection != null;
    }

    public void open() throws SQLException
    {
        connection = DriverManager.getConnection(connectionString);
    }

    /**
     * The tables of the kind given (ST_TABLE: tables, not views) whose names match the pattern, all
     * when it is empty. The INFORMATION_SCHEMA and system tables are hidden unless includeHidden is
     * set. With sysResults an item holds every column of the driver's listing, else the schema,
     * name and type.
     */
    public List<DataItem> listObjects(SchemaType type, String namePattern, boolean sysResults, boolean includeHidden) throws Exception
    {
        List<DataItem> items = new ArrayList<DataItem>();
        try (ResultSet rs = connection.getMetaData().getTables(null, null, StringFunctions.isNullOrEmpty(namePattern) ? "%" : namePattern, null))
        {
            while (rs.next())
            {
                String schema = rs.getString(MetaDataNames.SCHEMA_NAME);
                String tableType = rs.getString(MetaDataNames.TABLE_TYPE);
                if (!tableType.contains("TABLE") || !includeHidden && ("INFORMATION_SCHEMA".equalsIgnoreCase(schema) || tableType.startsWith("SYSTEM")))
                    continue;
                DataItem item = sysResults ? ResultSetUtil.toItem(rs) : new MultiValueDataItem();
                if (!sysResults)
                {
                    item.addValue(MetaDataNames.SCHEMA_NAME, schema);
                    item.addValue(MetaDataNames.TABLE_NAME, rs.getString(MetaDataNames.TABLE_NAME));
                    item.addValue(MetaDataNames.TABLE_TYPE, tableType);
                }
                items.add(item);
            }
        }
        return items;
    }

    /** Does nothing when the connection is not open. */
    public void close() throws SQLException
    {
        if (connection != null)
            connection.close();
        connection = null;
    }
}
