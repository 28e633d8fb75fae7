/*
 * Contract for writing a named, typed byte payload to a location, either with two size values or
 * with a boolean flag.
 */
package LorveVo;

public abstract interface PackageWriter {
	public abstract void writeWithSizes(byte[] data, String name, String type, String location, int firstSize, int secondSize);

	public abstract void writeWithFlag(byte[] data, String name, String type, String location, boolean flag);
}
