/*
 * Asn1Element under the names a filter uses: init encodes into the writer, process decodes from
 * an offset and sets done once the element is complete.
 */
package LorveVo;

class DataFilter extends Asn1Element {
	boolean done;

	public void init(Asn1Parser output) throws DigestException2 {
		encode(output);
	}

	public int process(byte[] data, int offset) throws DigestException2 {
		int end = decode(data, offset);
		done = decoded;
		return end;
	}
}
