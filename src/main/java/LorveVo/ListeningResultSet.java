/*
 * Wraps a SourceResultSet so that moving through rows and closing are reported to listeners.
 * next() delegates to the source, copies its rowState and warnings into this object, then passes
 * the source to the row listener for every row it lands on. The constructor takes the source's
 * metadata and calls initialize, so the base class describes the same columns as the source.
 * close() only notifies the close listener with true; it never calls close on the source.
 */
package LorveVo;

import java.sql.SQLException;

public class ListeningResultSet extends ResultSetBase {

	private SourceResultSet source_result_set;
	private ResultListener result_listener;
	private ResultListener close_listener;
	private ResultListener error_listener;

	public ListeningResultSet(SourceResultSet source_result_set,
			ResultListener result_listener,
			ResultListener close_listener, ResultContext context) {
		this.source_result_set = source_result_set;
		
		// Just link the warnings array since it is used as a member by the
		// superclass.
		this.warnings = source_result_set.warnings;
		
		this.result_listener = result_listener;
		this.close_listener = close_listener;
		this.error_listener = close_listener;
		this.context = context;
		try {
			// Steal the meta data from the source_result_set.
			this.metaData = (ResultMetaData)source_result_set.getMetaData();
			// If getMetaData or initialize throws SQLException, the exception is dropped and
			// construction still completes.
			this.initialize();
		} catch (SQLException e) {}
	}

	/**
	 * This method moves the cursor to the next row in this ResultSet object.
	 */
	@Override
	public boolean next() throws SQLException {
		boolean next = source_result_set.next();
		// The base class reads its own rowState and warnings fields, so both are refreshed from
		// the source after every move, not just once.
		rowState = source_result_set.rowState;

		// Link to the warnings array since it is used by the superclass.
		warnings = source_result_set.warnings;

		try {
			// The row listener runs only when the source reached a row; when next is false (end of
			// data) no callback is made.
			if (next && result_listener != null)
				result_listener.onRow(source_result_set);
		}
		catch (Exception e) {
			// When the row listener fails, the error listener is first told onFinish(false); any
			// failure in that call is discarded so that the original error is the one rethrown, as
			// an unchecked SqlRuntimeException carrying only its message.
			try {
				if (error_listener != null)
					error_listener.onFinish(false);
			}
			catch (Exception ex) {}

			throw new SqlRuntimeException(e.getMessage());
		}

		return next;
	}
	
	/**
	 * This method releases this ResultSet object's database and JDBC resources
	 * immediately instead of waiting for this to happen when it is
	 * automatically closed.
	 */
	@Override
	public void close() throws SQLException {
		try {
			if (close_listener != null)
				close_listener.onFinish(true);
		}
		catch (Exception e) {
			// A failure in the close listener reaches the caller as SqlRuntimeException with only
			// the original message.
			throw new SqlRuntimeException(e.getMessage());
		}
	}
}
