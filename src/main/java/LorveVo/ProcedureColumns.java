/*
 * Defines the result columns for procedure parameter metadata. The name constants match the
 * columns of the JDBC DatabaseMetaData.getProcedureColumns result, and COLUMNS pairs each name
 * with a number and a java.sql.Types code.
 */
package LorveVo;

import java.sql.Types;

public class ProcedureColumns
{

	/**
	 * These are the exact column labels, so changing one changes what callers find by name.
	 */
	public static final String COL_PROCEDURE_CAT = "PROCEDURE_CAT";
	public static final String COL_PROCEDURE_SCHEM = "PROCEDURE_SCHEM";
	public static final String COL_PROCEDURE_NAME = "PROCEDURE_NAME";
	public static final String COL_COLUMN_NAME = "COLUMN_NAME";
	public static final String COL_COLUMN_TYPE = "COLUMN_TYPE";
	public static final String COL_DATA_TYPE = "DATA_TYPE";
	public static final String COL_TYPE_NAME = "TYPE_NAME";
	public static final String COL_PRECISION = "PRECISION";
	public static final String COL_LENGTH = "LENGTH";
	public static final String COL_SCALE = "SCALE";
	public static final String COL_RADIX = "RADIX";
	public static final String COL_NULLABLE = "NULLABLE";
	public static final String COL_REMARKS = "REMARKS";
	public static final String COL_COLUMN_DEF = "COLUMN_DEF";
	public static final String COL_SQL_DATA_TYPE = "SQL_DATA_TYPE";
	public static final String COL_SQL_DATETIME_SUB = "SQL_DATETIME_SUB";
	public static final String COL_CHAR_OCTET_LENGTH = "CHAR_OCTET_LENGTH";
	public static final String COL_ORDINAL_POSITION = "ORDINAL_POSITION";
	public static final String COL_IS_NULLABLE = "IS_NULLABLE";
	public static final String COL_SPECIFIC_NAME = "SPECIFIC_NAME";
	
	/**
	 * Assigned once, in the static block below, when the class is initialized.
	 */
	public static ColumnDef[] COLUMNS = null;
	
	static {
		// Array order is the column order, so positions run from 1 for PROCEDURE_CAT to 20 for
		// SPECIFIC_NAME, and moving an entry shifts every later position. Types.VARCHAR and
		// Types.INTEGER are the standard JDBC type codes.
		COLUMNS = new ColumnDef[] {  
				new ColumnDef(COL_PROCEDURE_CAT, 	255, Types.VARCHAR),	
				new ColumnDef(COL_PROCEDURE_SCHEM, 	255, Types.VARCHAR),	
				new ColumnDef(COL_PROCEDURE_NAME, 	512, Types.VARCHAR),	
				new ColumnDef(COL_COLUMN_NAME, 		512, Types.VARCHAR),	
				new ColumnDef(COL_COLUMN_TYPE, 		12, Types.INTEGER),	
				new ColumnDef(COL_DATA_TYPE, 		12, Types.INTEGER),	
				new ColumnDef(COL_TYPE_NAME, 		32, Types.VARCHAR),	
				new ColumnDef(COL_PRECISION, 		12, Types.INTEGER),	
				new ColumnDef(COL_LENGTH, 			32, Types.INTEGER),	
				new ColumnDef(COL_SCALE, 			5, Types.INTEGER),	
				new ColumnDef(COL_RADIX, 			5, Types.INTEGER),	
				new ColumnDef(COL_NULLABLE, 		5, Types.INTEGER),	
				new ColumnDef(COL_REMARKS, 			512, Types.VARCHAR),	
				new ColumnDef(COL_COLUMN_DEF, 		255, Types.VARCHAR),	
				new ColumnDef(COL_SQL_DATA_TYPE, 	12, Types.INTEGER),	
				new ColumnDef(COL_SQL_DATETIME_SUB, 32, Types.INTEGER),	
				new ColumnDef(COL_CHAR_OCTET_LENGTH, 12, Types.INTEGER),	
				new ColumnDef(COL_ORDINAL_POSITION, 12, Types.INTEGER),	
				new ColumnDef(COL_IS_NULLABLE, 		5, Types.VARCHAR),	
				new ColumnDef(COL_SPECIFIC_NAME, 	255, Types.VARCHAR)
		};
	} 
}
