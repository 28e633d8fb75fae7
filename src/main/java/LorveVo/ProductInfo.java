/*
 * Holds the product name, product version and vendor name as fixed string constants.
 */
package LorveVo;

public class ProductInfo {

	public static final String productName = "DynamicsGP";
	public static final String productVersion = "6121";
	public static final String vendorName = "ExampleVendor";
}
