/*
 * Helpers that run a stored procedure: statements from command text or from the request, the
 * arguments from the request's inputs arg1, arg2 ..., execution into row items, and writing those
 * items to the request's output.
 */
package LorveVo;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProcedureHelper {

    public static DbStatement createStatement(String cmdText) {
        return new DbStatement(cmdText);
    }

    /**
     * The statement the host holds in the request's "statement" object.
     */
    public static DbStatement getStatement(RequestParameters params) {
        return (DbStatement) params.getObject("statement");
    }

    /**
     * The values of the inputs arg1, arg2 ... up to the first one missing.
     */
    public static List<String> getArguments(RequestParameters params) {
        List<String> args = new ArrayList<>();
        for (String arg = params.get("arg1"); arg != null; arg = params.get("arg" + (args.size() + 1))) {
            args.add(arg);
        }
        return args;
    }

    /**
     * Binds the arguments in order and runs the statement; each row of its result becomes an
     * item. A statement not yet prepared is prepared first, from its own SQL or, when it has none,
     * as a call of the procedure with one marker per argument. commandType is the kind of
     * command, 4 for a stored procedure (the code ADO gives it).
     */
    public static List<DataItem> execute(DbStatement stmt, String procedure, List<String> args, int commandType) throws Exception {
        if (stmt.statement == null) {
            if (stmt.sql == null) {
                stmt.sql = "{call " + procedure + "(" + String.join(", ", Collections.nCopies(args.size(), "?")) + ")}";
            }
            stmt.prepare();
        }
        CallableStatement cs = stmt.statement;
        for (int i = 0; i < args.size(); i++) {
            cs.setString(i + 1, args.get(i));
        }
        List<DataItem> rows = new ArrayList<>();
        if (cs.execute()) {
            try (ResultSet rs = cs.getResultSet()) {
                while (rs.next()) {
                    rows.add(ResultSetUtil.toItem(rs));
                }
            }
        }
        return rows;
    }

    public static void writeResults(List<DataItem> rows, RequestParameters params) throws DataItemException {
        for (DataItem row : rows) {
            params.getOutput().add(row);
            params.nextItem();
        }
    }
}
