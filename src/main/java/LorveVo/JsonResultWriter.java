/*
 * Writes query results as a JSONP call of the form
 * callback({"data":[rows],"columnnames":[...],"columntypes":[...]}). writeHeader must run first:
 * it picks the operation, loads the columns and opens the data array. Each writeRows call then
 * adds one array of quoted cell strings, and writeFooter closes the data array and lists the
 * column names and types. Column lists live in the instance and can grow during writeRows when a
 * wildcard column is defined, so the footer lists every name seen. writeError wraps the error
 * output in the same callback.
 */
package LorveVo;

import java.util.Hashtable;
import java.util.Vector;

public class JsonResultWriter extends ResultWriterBase implements ResultWriter {
   public static final String CONTENT_TYPE = "application/javascript";
   public XmlNode2 rootNode = null;
   /**
    * Operation whose column definitions feed loadColumns; if it stays null, no columns are loaded
    * and every row is written as an empty array.
    */
   private OperationInfo currentOperation = null;
   /**
    * Set when a column named * is defined; writeRows then appends each row's attribute names that
    * are not yet listed.
    */
   private boolean wildcardColumns = false;
   private Vector columnNames = new Vector();
   private Hashtable columnTypes = new Hashtable();
   /**
    * Decides whether a comma goes before the next row.
    */
   private boolean firstRow = true;

   @Override
   public void writeRows(RenderContext context, XmlNode2 row) throws DataItemException {
      if (!this.firstRow) {
         this.buffer.append(",");
      }

      this.buffer.append("[");
      int i;
      if (this.wildcardColumns) {
         Vector names = row.getAttributeNames(null, false);

         for(i = 0; i < names.size(); ++i) {
            // New names are appended at the end, so earlier rows have no cells for them, while
            // later rows have cells in the same positions as the footer's names.
            if (!this.columnNames.contains(names.get(i))) {
               this.columnNames.add(names.get(i));
            }
         }
      }

      for(i = 0; i < this.columnNames.size(); ++i) {
         if (i > 0) {
            this.buffer.append(",");
         }

         this.buffer.append("\"");
         // Every cell is written as an escaped string in columnNames order, whatever its declared
         // type.
         this.buffer.append(this.escape(row.getAttribute((String)this.columnNames.get(i))));
         this.buffer.append("\"");
      }

      this.buffer.append("]");
      this.firstRow = false;
      // Each row is flushed at once rather than held until the footer.
      this.flush(context);
   }

   @Override
   public void writeHeader(RenderContext context) throws DataItemException {
      if (this.rootNode == null) {
         this.rootNode = context.getData();
      }

      // A running operation on the session stack takes priority; otherwise the root node's _opname
      // attribute names the operation to look up.
      if (context.session.operationStack.size() > 0) {
         OperationFrame frame = (OperationFrame)context.session.operationStack.peek();
         if (frame != null) {
            this.currentOperation = frame.getOperation();
         }
      } else {
         String operationName = this.rootNode.findAttribute("_opname", false);
         if (operationName != null) {
            this.currentOperation = (OperationInfo)context.session.operations.get(operationName);
         }
      }

      // Columns must be known before any row is written, since writeRows reads columnNames.
      this.loadColumns();
      this.buffer.append(this.callbackName(context.session.callback));
      this.buffer.append("({\"data\":[");
   }

   @Override
   public void writeFooter(RenderContext context) throws DataItemException {
      this.buffer.append("],");
      this.buffer.append("\"columnnames\":[");

      int i;
      for(i = 0; i < this.columnNames.size(); ++i) {
         if (i > 0) {
            this.buffer.append(",");
         }

         this.buffer.append("\"");
         this.buffer.append(this.escape(this.columnNames.get(i).toString()));
         this.buffer.append("\"");
      }

      this.buffer.append("],\"columntypes\":[");

      // Columns without a recorded type are reported as string.
      for(i = 0; i < this.columnNames.size(); ++i) {
         if (i > 0) {
            this.buffer.append(",");
         }

         String type = "string";
         String column = (String)this.columnNames.get(i);
         if (this.columnTypes.containsKey(column)) {
            type = (String)this.columnTypes.get(column);
         }

         this.buffer.append("\"");
         this.buffer.append(this.escape(type));
         this.buffer.append("\"");
      }

      this.buffer.append("]})");
      this.flush(context);
   }

   @Override
   public void writeError(RenderContext context, DataItemException error) throws DataItemException {
      // The base class's error body is placed inside the same callback call as normal output.
      this.buffer.append(this.callbackName(context.session.callback));
      this.buffer.append("(");
      super.writeError(context, error);
      this.buffer.append(")");
      this.flush(context);
   }

   /**
    * Keeps only letters, digits, _, $ and . from the requested callback name, so alert(1) becomes
    * alert1; null is returned as null.
    */
   private String callbackName(String callback) {
      if (callback == null) {
         return null;
      }

      StringBuilder name = new StringBuilder(callback.length());
      for (int i = 0; i < callback.length(); ++i) {
         char c = callback.charAt(i);
         if (Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '.') {
            name.append(c);
         }
      }

      return name.toString();
   }

   private void loadColumns() throws DataItemException {
      if (this.currentOperation == null) {
         return;
      }

      Vector columns = new Vector();
      // Output columns, when any are defined, take priority over the operation's full column list.
      if (this.currentOperation.outputColumns != null && this.currentOperation.outputColumns.size() > 0) {
         columns = this.currentOperation.outputColumns;
      } else if (this.currentOperation.columns != null) {
         columns = this.currentOperation.columns;
      }

      int i;
      for(i = 0; i < columns.size(); ++i) {
         ColumnInfo column = (ColumnInfo)columns.get(i);
         // Names are stored in lowercase, and these lowercase names are the ones later passed to
         // getAttribute.
         String name = column.name.toLowerCase();
         if (name.equals("*")) {
            this.wildcardColumns = true;
         } else {
            this.columnNames.add(name);
            if (column.type != null && column.type.length() > 0) {
               this.columnTypes.put(name, column.type);
            }
         }
      }

      // When the first data row carries prov:*@type attributes, they define the column list
      // instead and replace the names taken from the operation.
      if (this.rootNode.getChildren().size() > 0) {
         XmlNode2 firstChild = (XmlNode2)this.rootNode.getChildren().elementAt(0);
         Vector typeAttributes = firstChild.selectAttributeNames("prov:*@type");
         if (typeAttributes.size() > 0) {
            this.columnNames.clear();

            for(i = 0; i < typeAttributes.size(); ++i) {
               String attributeName = (String)typeAttributes.elementAt(i);
               // strip the "prov:" prefix and the "@type" suffix
               String columnName = attributeName.substring(5, attributeName.length() - 5);
               this.columnNames.add(columnName);
               // A type declared by the operation takes priority over the value of the row's type
               // attribute.
               if (!this.columnTypes.containsKey(columnName)) {
                  this.columnTypes.put(columnName, firstChild.getAttribute(attributeName));
               }
            }
         }
      }

   }
}
