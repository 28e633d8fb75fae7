/*
 * Three field kinds. getAll returns a fresh copy of values(), and fromName needs an exact constant
 * name: an unknown name throws IllegalArgumentException and a null name throws
 * NullPointerException.
 */
package LorveVo;

public enum FieldKind {
	Column, Constant, Formula;

	public static final FieldKind[] getAll() {
		return values().clone();
	}

	public static FieldKind fromName(String name) {
		return Enum.valueOf(FieldKind.class, name);
	}
}
