/*
 * Field-settings preset that calls configure with fixed arguments and then sets kind to 3.
 */
package LorveVo;

class TypeDescriptor extends FieldSettingsBase {

	public TypeDescriptor() {
		configure(24, 1, false);
		kind = 3;
	}
}
