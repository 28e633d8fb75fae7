/*
 * Holds one column's catalog description in package-visible fields and flattens it into a Vector
 * of 21 entries in a fixed order. In that Vector, int fields are boxed, and a value of -1 in
 * nullable, scopeCatalog or scopeSchema is written as null instead. Code that reads the Vector by
 * position depends on the index order in toVector.
 */
package LorveVo;

import java.util.Vector;

class ColumnMetadata {

	String tableName;
	int dataType;
	int ordinal;
	String catalogName;
	String schemaName;
	String columnName;
	int precision;
	int scale;
	int radix;
	int nullable;
	int charOctetLength;
	int position;
	String isNullable;
	int scopeCatalog;
	int scopeSchema;
	String scopeTable;
	String sourceType;
	String autoIncrement;
	int sqlDataType;
	int sqlType;
	int cardinality;

	/**
	 * Every argument is stored unchanged; -1 in the three nullable int fields is kept here and
	 * only turned into null by toVector.
	 */
	ColumnMetadata(String tableName, int dataType, int ordinal, String catalogName, String schemaName, String columnName, int precision, int scale, int radix, int nullable, int charOctetLength, int position, String isNullable, int scopeCatalog, int scopeSchema, String scopeTable, String sourceType, String autoIncrement, int sqlDataType, int sqlType,
			int cardinality) {
		this.tableName = tableName;
		this.dataType = dataType;
		this.ordinal = ordinal;
		this.catalogName = catalogName;
		this.schemaName = schemaName;
		this.columnName = columnName;
		this.precision = precision;
		this.scale = scale;
		this.radix = radix;
		this.nullable = nullable;
		this.charOctetLength = charOctetLength;
		this.position = position;
		this.isNullable = isNullable;
		this.scopeCatalog = scopeCatalog;
		this.scopeSchema = scopeSchema;
		this.scopeTable = scopeTable;
		this.sourceType = sourceType;
		this.autoIncrement = autoIncrement;
		this.sqlDataType = sqlDataType;
		this.sqlType = sqlType;
		this.cardinality = cardinality;
	}

	/**
	 * Worked example: with nullable -1, scopeCatalog 0 and scopeSchema -1, entries 9 and 14 are
	 * null and entry 13 is Integer 0. All other int fields, including any -1 they hold, are added
	 * as Integer.
	 */
	public Vector toVector() {
		Vector vec = new Vector();
		vec.add(tableName);//0
		vec.add(dataType);//1
		vec.add(ordinal);//2
		vec.add(catalogName);//3
		vec.add(schemaName);//4
		vec.add(columnName);//5
		vec.add(precision);//6
		vec.add(scale);//7
		vec.add(radix);//8
		if (nullable == -1) {//special case for nullable=NULL
			vec.add(null);//9
		} else {
			vec.add(nullable);//9
		}
		vec.add(charOctetLength);//10
		vec.add(position);//11
		vec.add(isNullable);//12
		if (scopeCatalog == -1) {//special case for scopeCatalog=NULL
			vec.add(null);//13
		} else {
			vec.add(scopeCatalog);//13
		}
		if (scopeSchema == -1) {//special case for scopeSchema=NULL
			vec.add(null);//14
		} else {
			vec.add(scopeSchema);//14
		}
		vec.add(scopeTable);//15
		vec.add(sourceType);//16
		vec.add(autoIncrement);//17
		vec.add(sqlDataType);//18
		vec.add(sqlType);//19
		vec.add(cardinality);//20
		return vec;
	}

	public int getSqlType() {
		return this.sqlType;
	}

	public int getDataType() {
		return dataType;
	}
}
