/*
 * DerReader under the name the ChunkBase codecs write to; wrapSequence wraps the content in a
 * SEQUENCE when the bytes are taken out.
 */
package LorveVo;

class ChunkBuffer extends DerReader {
	ChunkBuffer() {
	}

	void wrapSequence() {
		beginSequence();
	}
}
