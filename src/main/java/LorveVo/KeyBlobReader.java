/*
 * BlobReader under the name the SSH DSA key reader uses; readBytes reads the next string.
 */
package LorveVo;

class KeyBlobReader extends BlobReader {
	KeyBlobReader(byte[] blob) {
		super(blob);
	}

	byte[] readBytes() {
		return readBlock();
	}
}
