/*
 * A request that also holds the schema model: a catalog whose tables, by name, are TableInfo
 * descriptions.
 */
package LorveVo;

import java.util.Hashtable;

public interface SchemaSource extends RequestParameters {

	/** The schema model of a source. */
	public static class Model {
		public Catalog catalog = new Catalog();
	}

	/** The tables of a catalog by name. */
	public static class Catalog {
		public Hashtable<String, TableInfo> tables = new Hashtable<String, TableInfo>();
	}

	Model getModel();
}
