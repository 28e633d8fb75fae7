/*
 * KeyParameters under the name the DSA decoders extend; initialize stores the label, as
 * setPassword does.
 */
package LorveVo;

class DsaKeySpec extends KeyParameters {
	void initialize(String label) {
		setPassword(label);
	}
}
