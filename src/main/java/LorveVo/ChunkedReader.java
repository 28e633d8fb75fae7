/*
 * Handles a sequence tagged 48 made of a header followed by a body. encode writes both parts into
 * a buffer, wraps that buffer as a sequence and writes its bytes out. decodeContent decodes the
 * header, then decodes the body from the offset the header returned; it stops at the first part
 * not decoded and returns that part's offset, and otherwise passes the final offset to
 * finishDecode.
 */
package LorveVo;

class ChunkedReader extends ChunkBase {

	HeaderReader headerReader = new HeaderReader();
	BodyReader bodyReader = new BodyReader();

	public ChunkedReader() {
		tagNumber = 48;
	}

	@Override
	public void encode(ChunkBuffer out) throws DigestException2 {
		ChunkBuffer content = new ChunkBuffer();
		headerReader.encode(content);
		bodyReader.encode(content);
		content.wrapSequence();
		out.write(content.toByteArray());
	}

	@Override
	protected int decodeContent(byte[] data, int start) {
		int afterHeader = headerReader.decode(data, start);
		if (!headerReader.decoded) {
			return afterHeader;
		} else {
			int afterBody = bodyReader.decode(data, afterHeader);
			if (!bodyReader.decoded) {
				return afterBody;
			} else {
				return finishDecode(data, afterBody);
			}
		}
	}

}
