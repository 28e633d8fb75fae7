/*
 * A result set over rows held in memory, each an array of column values in the order of its
 * metadata. next() moves rowState to the next row; after the last one there is no current row.
 */
package LorveVo;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public class SourceResultSet extends ResultSetBase {

	private Iterator<Object[]> rows;

	public SourceResultSet(ResultMetaData metaData, List<Object[]> rows) throws SQLException {
		this.metaData = metaData;
		this.rows = rows.iterator();
		this.initialize();
	}

	@Override
	public boolean next() throws SQLException {
		rowState = rows.hasNext() ? rows.next() : null;
		return rowState != null;
	}

	@Override
	public void close() throws SQLException {
		rowState = null;
	}
}
