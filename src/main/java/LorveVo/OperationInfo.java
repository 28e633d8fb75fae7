/*
 * What a result writer knows of an operation: its columns and, when it declares them, the columns
 * it outputs (both ColumnInfo).
 */
package LorveVo;

import java.util.Vector;

public class OperationInfo {
   public Vector columns = new Vector();
   public Vector outputColumns = new Vector();
}
