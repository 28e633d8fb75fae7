/*
 * What a writer is asked to do: open the named file, or write rows (no rows when null).
 */
package LorveVo;

import java.util.List;

public class Request
{
    private String fileName;
    private List<DataValue> rows;

    public Request(String fileName, List<DataValue> rows)
    {
        this.fileName = fileName;
        this.rows = rows;
    }

    public String getFileName()
    {
        return fileName;
    }

    public List<DataValue> getRows()
    {
        return rows;
    }
}
