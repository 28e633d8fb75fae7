/*
 * Column-name constants for schema metadata lookups. Each _ALT entry holds the same string as its
 * primary counterpart, so either name can be used.
 */
package LorveVo;

/**
 * Contain the names of the meta data parameters.
 */
class MetaDataNames {

    public static String SCHEMA_NAME = "TABLE_SCHEM";

    public static String TABLE_NAME = "TABLE_NAME";

    public static String TABLE_TYPE = "TABLE_TYPE";

    public static String SCHEMA_NAME_ALT = "TABLE_SCHEM";

    public static String TABLE_NAME_ALT = "TABLE_NAME";

    public static String COLUMN_NAME = "COLUMN_NAME";

    public static String ORDINAL_POSITION = "ORDINAL_POSITION";

    public static String IS_NULLABLE = "IS_NULLABLE";

    public static String IS_READ_ONLY = "ISREADONLY";

    public static String DATA_TYPE = "DATA_TYPE";
}
