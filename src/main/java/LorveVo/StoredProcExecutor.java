/*
 * Runs a stored procedure and passes its results to ProcedureHelper.writeResults. When the caller
 * supplies command text, it builds a new statement, gives it to the data reader, prepares it and
 * closes it afterwards; otherwise it takes a statement from the parameters and leaves it open. Any
 * failure is rethrown as DataItemException under "executesp".
 */
package LorveVo;

/**
 * Executes stored procedures.
 */
public class StoredProcExecutor {

    /**
     * Execute a stored procedure.
     * 
     * @param dr
     *            The data reader.
     * @param params
     *            The request parameters.
     * @param cmdText
     *            The command text.
     * @throws DataItemException
     *             When an error occurs.
     */
    public static void executeStoredProcedure(DataReader dr, RequestParameters params, String cmdText) throws DataItemException {
        DbStatement stmt = null;
        boolean closeStmt = false;
        Exception closeError = null;
        try {
            if (cmdText != null && cmdText.length() > 0) {
                stmt = ProcedureHelper.createStatement(cmdText);
                dr.setStatement(stmt);
                stmt.prepare();
                // Since the command text was passed by the caller we want to
                // close the statement after executing the sp.
                closeStmt = true;
            } else {
                stmt = ProcedureHelper.getStatement(params);
            }
            // The procedure name comes from the "procedure" parameter and the arguments from the
            // same parameters.
            ProcedureHelper.writeResults(ProcedureHelper.execute(stmt, params.get("procedure"), ProcedureHelper.getArguments(params), 4), params);
        } catch (Exception e) {
            throw new DataItemException("executesp", e.getMessage());
        } finally {
            try {
                if (closeStmt) {
                    if (stmt != null) {
                        stmt.close();
                    }
                }
            } catch (Exception e2) {
                // The close failure is kept rather than thrown here. It is raised only when
                // execution succeeded, because an exception from the try block leaves the method
                // before that check.
                closeError = e2;
            }
        }
        if (closeError != null) {
            throw new DataItemException("executesp", closeError.getMessage());
        }
    }

}
