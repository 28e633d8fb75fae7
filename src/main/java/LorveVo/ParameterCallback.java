/*
 * What a parsed routine signature reports: its schema and name, its parameter names with their
 * defaults (null where a parameter has none), and whether it is a function.
 */
package LorveVo;

import java.util.Vector;

interface ParameterCallback {
	public String getSchemaName();
	public String getFunctionName();
	public Vector getParameterNames();
	public Vector getParameterDefaults();
	public void setAlias(String alias);
	public boolean isFunction();
}
