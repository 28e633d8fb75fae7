/*
 * Kinds of schema object that a connection lists; a binding holds the kind it is bound to.
 */
package LorveVo;

public enum SchemaType {
	ST_TABLE
}
