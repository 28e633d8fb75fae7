/*
 * Writes rows as delimiter-separated UTF-8 text to a file. setContext must come before open, which
 * reads the file name and delimiter, deletes any existing file and opens the writer. execute then
 * either opens a writer for a request naming a file or writes the given values as one line, and
 * finish closes the writer. All file work is guarded by one static lock shared by every instance.
 */
package LorveVo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

class CsvFileWriter 
{
    private static Object LOCK = new Object();

    private Hashtable<String,CacheEntry> cache = new Hashtable<String,CacheEntry>();
    private BufferedWriter writer = null;
    private ExecutionContext context;
	private Request request;

	
	private String delimiter;

    public ExecutionResult initialize(Request request) throws Exception
    {
        this.request = request;
        return null;
    }

    public ExecutionResult execute(Request req, List<DataValue> items, int rows) throws Exception
    {
       
		// A request with a file name only opens a writer, and does nothing if one is already open.
		// Values are written only when the request has rows and initialize has been called.
		if (req.getFileName() != null)
		    openWriter(req.getFileName());
		else if (req.getRows() != null && this.request != null)
		   writeValues(items);

    	return new ExecutionStatus(1);
    }

    public void open() throws Exception 
    {
    	String fileName = context.getParameter("filename");

		// Fall back to the connection parameter.
		if (StringFunctions.isNullOrEmpty(fileName))
		    fileName = context.getParameter("_connection");

		// Deleting first means open always starts from an empty file, even though the writer
		// appends.
		synchronized (LOCK) {
			File file = new File(fileName);

			if (file.exists())
			    file.delete();
		}

		openWriter(fileName);
	    String delim = context.getParameter("delimiter");

		// The words tab, semicolon and comma are accepted in any case. Any other non-empty value
		// is used as given, and an empty value gives a comma.
		if (StringFunctions.isNullOrEmpty(delim))
		    delim = ",";
		else if (delim.equalsIgnoreCase("tab"))
    		delim = "\t";
		else if (delim.equalsIgnoreCase("semicolon"))
			delim = ";";
		else if (delim.equalsIgnoreCase("comma"))
			delim = ",";

		this.delimiter = delim;
	}

    public void setContext(ExecutionContext context)
    {
    	this.context = context;
	}

    public void finish() throws Exception 
    {
		closeWriter();
	}

    public void closeQuietly() 
    {
        try 
        {
			closeWriter();
		} 
        catch (Exception e) 
        {
		}
	}

    //-----------------------------------------------------------------------
    // Support methods
    //-----------------------------------------------------------------------
    
	private void writeRecord(DataRecord record) throws Exception {
		// Writes the field names, not their values, as a single line, which makes this a header
		// row.
		List values = record.values;
		Vector vCols = new Vector();
		for (int ii = 0; ii < values.size(); ++ii) {
			DataField field = (DataField) values.get(ii);
			vCols.add(field.name);
		}
		Vector vVects = new Vector();
		vVects.add(vCols);
		writeText(StringFunctions.toCsvLine(vVects,delimiter,false),false);
	}


	private int writeValues(List<DataValue> values) throws Exception 
	{
		Vector vCols = new Vector();
		for (int ii = 0; ii < values.size(); ++ii) {
			DataValue field = values.get(ii);
			vCols.add(field.value);
		}
		Vector vVects = new Vector();
		vVects.add(vCols);
		// flush is false, so the text may stay buffered until closeWriter.
		writeText(StringFunctions.toCsvLine(vVects,delimiter,false),false);
		return 1;
	}

    private void openWriter(String fileName) throws Exception
    {
        synchronized(LOCK)
        {
                if (writer == null)
        		{
					OutputStreamWriter osw = 
						new OutputStreamWriter(new FileOutputStream(fileName, true), "UTF-8");
        			writer = new BufferedWriter(osw);
        		}
		} 
    }

    private void writeText(String text, boolean flush) throws Exception
    {
        synchronized(LOCK)
        {
            if (writer != null && text != null) 
            {
                writer.write(text);

                if (flush)
                    writer.flush();
            }
        }
    }

    private void closeWriter() throws Exception
    {
        synchronized(LOCK)
        {
			if (writer != null)
			    writer.close();
            // Cleared so that a later openWriter opens a new file.
            writer = null;
        }
    }
}
