/*
 * Parses and encodes an ASN.1 OCTET STRING (tag 4) that may arrive in indefinite-length or
 * constructed form. Its segments are joined into value, or written to a ByteSink when one is
 * given. parseContent shares header state with its parent (headerParsed, parsedTag, contentLength,
 * finished, indefinite) and returns the position it reached. When data runs short it returns
 * without setting finished, so the element stays unfinished.
 */
package LorveVo;

class IndefiniteBlockParser extends IpAddressField {

	ByteSink sink=null;
	/**
	 * Counts the content bytes already streamed to sink for a definite-length value that arrives in
	 * pieces.
	 */
	int m_dataread=0;

	public IndefiniteBlockParser() {
		tag=4;
	}

	public IndefiniteBlockParser(ByteSink sink) {
		tag=4;

		this.sink=sink;
		m_dataread=0;
	}

	@Override
	public void encode(DerReader out) throws Asn1RuntimeException {

		// 0x20 marks the tag as constructed, so tag 4 becomes 0x24.
		if (value.length==0) {

			// an empty value is written as a constructed element of indefinite length
			DerReader emptyElement=new DerReader();
			emptyElement.setDefinite(false);
			emptyElement.setTag(tag|0x20);

			out.writeEncoded(emptyElement.buildResult());

		} else {
			super.encode(out);
		}
	}

	@Override
	protected int parseContent(byte[] data, int pos) {
		if (indefinite) {
			// indefinite length: collect nested chunks until parsing is finished
			while (!finished) {
				headerParsed=false;
				int contentPos=parseHeader(data, pos);
				// Restores the outer element's indefinite flag, because parseHeader fills the same
				// shared header fields for the nested chunk.
				indefinite=true;

				if (finished) break;
				if (!headerParsed) {
					headerParsed=true;
					return pos;
				}

				if (finished) break;

				// Segments with a positive tag are collected. Any other tag returns here without
				// finishing.
				if (parsedTag>0) {

					if ((contentPos+contentLength)>=data.length) {
						return pos;
					}

					if (sink!=null) {
						sink.write(data, contentPos, contentLength);
					} else {
						// Without a sink, value grows by one segment per pass. For example, 3
						// bytes already held plus a 5-byte segment gives an 8-byte array.
						byte[] previous=TextUtil.copyOf(value);

						byte[] joined=new byte[previous.length+contentLength];

						System.arraycopy(previous, 0, joined, 0, previous.length);
						System.arraycopy(data, contentPos, joined, previous.length, contentLength);

						value=joined;
					}
					pos=contentPos+contentLength;
				} else {
					return pos;
				}
			}
		} else {
			if (headerParsed) {

				if ((pos+contentLength-m_dataread)>data.length) {

					if (!(sink==null) && (parsedTag&32)!=32) {

						// stream as much of the content as is available so far
						int possible=Math.min(contentLength-m_dataread,data.length-pos);
						// Example: with 100 content bytes and 40 available, 40 bytes are written
						// and m_dataread becomes 40. Because 40 is less than 100, parsing returns
						// early, and later bytes are counted on from 40.
						sink.write(data, pos, possible);

						pos=pos+possible;

						m_dataread=m_dataread+possible;
						if (m_dataread<contentLength) return pos;

					} else {
						return pos;
					}
				}

				else { 

					// constructed encoding: concatenate the nested segments
					if ((parsedTag&32)==32) {

						// nestendpos is where the outer content ends. The inner loop stops at any
						// segment header that would reach past it.
						int nestendpos=pos+contentLength;

						while (!finished && pos<nestendpos) {
							headerParsed=false;
							int contentPos=parseHeader(data, pos);
							if (finished) break;

							if (contentPos>nestendpos) break;

							if (!headerParsed) {
								headerParsed=true;
								break;
							}

							if (parsedTag>0) {

								if ((contentPos+contentLength)>data.length) break;

								if (sink!=null) {
									sink.write(data, contentPos, contentLength);
								} else {
									byte[] previous=TextUtil.copyOf(value);

									byte[] joined=new byte[previous.length+contentLength];

									System.arraycopy(previous, 0, joined, 0, previous.length);
									System.arraycopy(data, contentPos, joined, previous.length, contentLength);

									value=joined;
								}
								pos=contentPos+contentLength;
							} else break;

						}

						// The constructed value is marked finished and the position jumps to
						// nestendpos, even if the inner loop stopped early.
						finished=true;
						return nestendpos;
					}

					if (!(sink==null)) sink.write(data, pos, contentLength-m_dataread);
					else value=TextUtil.copyRange(data, pos, contentLength);

					pos=pos+contentLength-m_dataread;
				}
			} else {
				return pos;
			}
		}

		return finishParse(data, pos);
	}

}
