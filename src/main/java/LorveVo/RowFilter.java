/*
 * Collects rows as a RowSink in two modes. Before finished is set, each row is marked retained and
 * stored as it is. After that, each row is copied into a new item created by the source, and
 * columns found to be boolean are rewritten to "1" for "true" in any case and to "0" for anything
 * else. Boolean columns come from the schema attributes on the first row, and, unless includeAll
 * is set, from the SchemaSource model's tables on later rows. The results are read back through
 * getRows and getCurrentRow.
 */
package LorveVo;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

class RowFilter implements RowSink {

	private List<DataItem> rows = new ArrayList<DataItem>();
	private Vector columnNames = new Vector();
	private Vector columnTypes = new Vector();
	private Vector booleanColumns = new Vector();
	private int rowCount = 0;
	private DataItem currentRow;
	private boolean includeAll = false;
	private boolean finished = false;
	private RequestParameters source = null;

	public RowFilter(RequestParameters source, boolean includeAll) {
		this.source = source;
		this.includeAll = includeAll;
	}

	/**
	 * After reset, both fields are null, so getRows returns null.
	 */
	public void reset() {
		source = null;
		rows = null;
	}

	/**
	 * Once set, rows are copied and their boolean columns rewritten; set it before the first row
	 * so that row's schema is read.
	 */
	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public void addRow(DataItem row) throws DataItemException {
		if (!finished) {
			((ItemBase)row).setRetained(true);
			rows.add(row);
			rowCount++;
		} else {
			// Figure out which columns are BOOLEANs.
			if ((source != null) && (rows != null)) {
				// For the first row, the schema is read from a freshly created item. Types and
				// names are paired by index, and only when both lists exist and have the same
				// size. Example: types ["boolean","string"] with names ["active","title"] gives
				// booleanColumns ["active"].
				if (rowCount == 0) {
					currentRow = source.createItem();
					currentRow.setContext(source.getContext());

					// Get the path of Xml nodes for the schema.
					XmlNode2 schemaNode = ((ItemBase)currentRow).getNode();
					columnTypes = schemaNode.getValues("info:attr@xs:type", false);
					columnNames = schemaNode.getValues("info:attr@name", false);
					booleanColumns = new Vector();
					// Find any of the "columnTypes" that are Boolean,
					// and store the associated column name.
					if ((columnTypes != null) && (columnNames != null) &&
							(columnTypes.size() == columnNames.size())) {
						for (int j=0; j<columnTypes.size(); j++) {
							// The prefix test is case-insensitive, so "bool", "Boolean" and
							// "BOOLEAN" all qualify.
							if (columnTypes.elementAt(j).toString().toLowerCase().startsWith("bool")) {
								booleanColumns.add(columnNames.elementAt(j));
							}
						}
					}
				} else {
					// For later rows this scans every column of every table in the model, which
					// requires source to be a SchemaSource; the cast throws ClassCastException
					// otherwise.
					if (!includeAll) {
						SchemaSource schemaSource = (SchemaSource) source;
						Hashtable tables = schemaSource.getModel().catalog.tables;
						Enumeration en = tables.keys();
						while (en.hasMoreElements()) {
							TableInfo table = (TableInfo)tables.get(en.nextElement());
							Vector columns = table.columns;
							for (int col = 0; col<columns.size(); col++) {
								ColumnInfo column = (ColumnInfo)columns.elementAt(col);
								if (column.type.
									toLowerCase().startsWith("bool") && !booleanColumns.contains(column.name)) {
									booleanColumns.add(column.name);
								}
							}
						}
					}
				}
			}
			// The incoming row is copied node for node, so the boolean rewrite below changes the
			// copy and never the caller's row.
			DataItem rowCopy = source.createItem();
			XmlNode2 from = ((ItemBase)row).getNode();
			XmlNode2 to = ((ItemBase)rowCopy).getNode();
			to.copyFrom(from, false);

			// Look for any "booleanColumns", and convert
			// any true values in "booleanColumns" columns
			// to "1" values.  Any other value in
			// "booleanColumns" becomes "0".
			for (int j=0; j<booleanColumns.size(); j++) {
				String columnName = (String)booleanColumns.elementAt(j);
				String colVal = to.getValue(columnName);
				// Worked cases: "TRUE" becomes "1", while "yes", "1" and a missing value (null)
				// all become "0".
				if ((colVal != null) && (colVal.equalsIgnoreCase("true"))) {
					to.setValue(columnName, "1");
				} else {
					to.setValue(columnName, "0");
				}
			}

			rows.add(rowCopy);
			// rowCount counts rows from both modes, and the first-row schema path is taken only
			// while it is still 0.
			rowCount++;
		}
	}

	List<DataItem> getRows() {
		return rows;
	}

	DataItem getCurrentRow() {
		return currentRow;
	}
}
