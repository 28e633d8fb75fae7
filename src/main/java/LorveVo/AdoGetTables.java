/*
 * Operation that lists table descriptors from a database. getInfo describes its inputs and output
 * in rsb:info markup. execute opens an AdoConnection from the request's connection string, asks it
 * for table objects, filtered by name and by the two flags, and adds each returned DataItem to the
 * request's output.
 */
package LorveVo;

import java.util.Iterator;
import java.util.List;

public class AdoGetTables implements Operation
{
    public AdoGetTables()
    {
    }

    public String getInfo()
    {
        return new StringBuilder().append("<rsb:info desc='Gets the table descriptors. Uses the internal cache if applicable.'>").append("<ns prefix='ado' name='http://www.vendor.example/ns?AdoOps/'/>")
            .append("<input name='").append(AdoConnection.connectionStringParam).append("' desc='The connection string used to initialize a connection.' req='true'/>").append("<input name='sysresults' desc='Should the listing be as exactly as it is from sys_tables scripts?' value='TRUE, FALSE' def='TRUE'/>")
            .append("<input name='tablename' desc='The tablename used to narrow the results.'/>").append("<input name='includinghidden' desc='Determines whether to return the hidden tables.' def='true'/>").append("<output name='*:*' desc='The table descriptors.'/>").append("</rsb:info>").toString();
    }

    public void execute(RequestParameters request)
        throws DataItemException
    {
        AdoConnection connection = new AdoConnection();
        List tables = null;
        try
        {
            connection.setConnectionString(request.get(AdoConnection.connectionStringParam));
            if(!connection.isOpen())
                connection.open();
            // Both flags go through TypeConverter.toBoolean; includinghidden is passed to
            // listObjects as its includeHidden argument.
            boolean sysResults = TypeConverter.toBoolean(request.get("sysresults"));
            boolean includeHidden = TypeConverter.toBoolean(request.get("includinghidden"));
            tables = connection.listObjects(SchemaType.ST_TABLE, request.get("tablename"), sysResults, includeHidden);
        }
        catch(Exception ex)
        {
            // Any failure while opening or listing becomes an adoGetTables error carrying a
            // description of the cause.
            throw ErrorFactory.create("adoGetTables", "Unable to get table metadata. Error: {0}", new Object[] {
                Asn1Exception.describe(ex)
            });
        }
        finally
        {
            // The connection is closed on every path; a close failure throws DataItemException
            // only after a listing succeeded, so it never replaces an error already on its way out.
            try
            {
                connection.close();
            }
            catch(Exception closeError)
            {
                if(tables != null)
                    throw new DataItemException("adoGetTables", closeError.getMessage());
            }
        }
        if(tables != null)
        {
            DataItem cur;
            // request.nextItem runs after each descriptor is added, advancing the request once per
            // descriptor; a null list adds nothing.
            for(Iterator it = tables.iterator(); it.hasNext(); request.nextItem())
            {
                cur = (DataItem)it.next();
                request.getOutput().add(cur);
            }

        }
    }
}
