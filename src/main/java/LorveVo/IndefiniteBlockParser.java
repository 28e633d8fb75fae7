/*
 * Parses and encodes an ASN.1 OCTET STRING (tag 4) that may arrive in indefinite-length or
 * constructed form. Its segments are joined into value, or written to a ByteSink when one is
 * given. parseContent shares header state with its parent (headerParsed, parsedTag, contentLength,
 * finished, indefinite) and returns the position it reached. When data runs short it returns
 * without setting finished, so the element stays unfinished.
 */
package LorveVo;

class IndefiniteBlockParser extends IpAddressField {

	ByteSink ks=null;
	/**
	 * Counts the content bytes already streamed to ks for a definite-length value that arrives in
	 * pieces.
	 */
	int m_dataread=0;

	public IndefiniteBlockParser() {
		tag=4;
	}

	public IndefiniteBlockParser(ByteSink ks) {
		tag=4;

		this.ks=ks;
		m_dataread=0;
	}

	@Override
	public void encode(DerReader out) throws Asn1RuntimeException {

		// 0x20 marks the tag as constructed, so tag 4 becomes 0x24.
		if (value.length==0) {

			// an empty value is written as a constructed element of indefinite length
			DerReader nullobject=new DerReader();
			nullobject.setDefinite(false);
			nullobject.setTag(tag|0x20);

			out.writeEncoded(nullobject.buildResult());

		} else {
			super.encode(out);
		}
	}

	@Override
	protected int parseContent(byte[] data, int alpos) {
		if (indefinite) {
			// indefinite length: collect nested chunks until parsing is finished
			while (!finished) {
				headerParsed=false;
				int altpos=parseHeader(data, alpos);
				// Restores the outer element's indefinite flag, because parseHeader fills the same
				// shared header fields for the nested chunk.
				indefinite=true;

				if (finished) break;
				if (!headerParsed) {
					headerParsed=true;
					return alpos;
				}

				if (finished) break;

				// Segments with a positive tag are collected. Any other tag returns here without
				// finishing.
				if (parsedTag>0) {

					if ((altpos+contentLength)>=data.length) {
						return alpos;
					}

					if (ks!=null) {
						ks.write(data, altpos, contentLength);
					} else {
						// Without a sink, value grows by one segment per pass. For example, 3
						// bytes already held plus a 5-byte segment gives an 8-byte array.
						byte[] x=TextUtil.copyOf(value);

						byte[] compoundx=new byte[x.length+contentLength];

						System.arraycopy(x, 0, compoundx, 0, x.length);
						System.arraycopy(data, altpos, compoundx, x.length, contentLength);

						value=compoundx;
					}
					alpos=altpos+contentLength;
				} else {
					return alpos;
				}
			}
		} else {
			if (headerParsed) {

				if ((alpos+contentLength-m_dataread)>data.length) {

					if (!(ks==null) && (parsedTag&32)!=32) {

						// stream as much of the content as is available so far
						int possible=Math.min(contentLength-m_dataread,data.length-alpos);
						// Example: with 100 content bytes and 40 available, 40 bytes are written
						// and m_dataread becomes 40. Because 40 is less than 100, parsing returns
						// early, and later bytes are counted on from 40.
						ks.write(data, alpos, possible);

						alpos=alpos+possible;

						m_dataread=m_dataread+possible;
						if (m_dataread<contentLength) return alpos;

					} else {
						return alpos;
					}
				}

				else { 

					// constructed encoding: concatenate the nested segments
					if ((parsedTag&32)==32) {

						// nestendpos is where the outer content ends. The inner loop stops at any
						// segment header that would reach past it.
						int nestendpos=alpos+contentLength;

						while (!finished && alpos<nestendpos) {
							headerParsed=false;
							int altpos=parseHeader(data, alpos);
							if (finished) break;

							if (altpos>nestendpos) break;

							if (!headerParsed) {
								headerParsed=true;
								break;
							}

							if (parsedTag>0) {

								if ((altpos+contentLength)>data.length) break;

								if (ks!=null) {
									ks.write(data, altpos, contentLength);
								} else {
									byte[] x=TextUtil.copyOf(value);

									byte[] compoundx=new byte[x.length+contentLength];

									System.arraycopy(x, 0, compoundx, 0, x.length);
									System.arraycopy(data, altpos, compoundx, x.length, contentLength);

									value=compoundx;
								}
								alpos=altpos+contentLength;
							} else break;

						}

						// The constructed value is marked finished and the position jumps to
						// nestendpos, even if the inner loop stopped early.
						finished=true;
						return nestendpos;
					}

					if (!(ks==null)) ks.write(data, alpos, contentLength-m_dataread);
					else value=TextUtil.copyRange(data, alpos, contentLength);

					alpos=alpos+contentLength-m_dataread;
				}
			} else {
				return alpos;
			}
		}

		return finishParse(data, alpos);
	}

}
