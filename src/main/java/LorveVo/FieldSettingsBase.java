/*
 * Settings of a field: its length, scale, whether it may be null, and its kind.
 */
package LorveVo;

class FieldSettingsBase {
	int length;
	int scale;
	boolean nullable;
	int kind;

	protected void configure(int length, int scale, boolean nullable) {
		this.length = length;
		this.scale = scale;
		this.nullable = nullable;
	}
}
