/*
 * Reads and writes a sequence tagged 48 that holds header, body and trailer parts, an optional
 * element tagged 160, then extra and footer parts, and finally an optional element tagged 161.
 * decodeContent walks these parts in order, starting each decode at the offset the previous part
 * returned. It stops at the first part that reports it was not decoded and returns that part's
 * offset. Whether each optional element is present is decided once, by peeking at the next tag,
 * and the result is remembered in leadingChecked and trailingChecked.
 */
package LorveVo;

class BinaryPacketReader extends Asn1Element {

	HeaderCodec headerSection = new HeaderCodec();
	BodyCodec bodySection = new BodyCodec();
	TrailerCodec trailerSection = new TrailerCodec();
	LeadingFlagCodec leadingFlags = new LeadingFlagCodec();
	ExtraCodec extraSection = new ExtraCodec();
	FooterCodec footerSection = new FooterCodec();
	TrailingFlagCodec trailingFlags = new TrailingFlagCodec();
	private boolean leadingChecked = false;
	private boolean trailingChecked = false;

	/**
	 * Both optional elements start out absent; encode writes them only after decoding or a caller
	 * has marked them present.
	 */
	public BinaryPacketReader() {
		tag = 48;
		leadingFlags.setPresent(false);
		trailingFlags.setPresent(false);
		leadingFlags.tag = 160;
		trailingFlags.tag = 161;
	}

	@Override
	public void encode(DerReader out) throws Asn1RuntimeException {
		DerReader content = new DerReader();
		headerSection.encode(content);
		bodySection.encode(content);
		trailerSection.encode(content);
		if (leadingFlags.isPresent()) {
			// The tag is set again right before writing, so the output always uses 160 and 161
			// even if the fields were retagged in between.
			leadingFlags.setTag(160);
			leadingFlags.encode(content);
		}
		extraSection.encode(content);
		footerSection.encode(content);
		if (trailingFlags.isPresent()) {
			trailingFlags.setTag(161);
			trailingFlags.encode(content);
		}
		content.setTag(tag);
		// All parts go into one content buffer, which is tagged and then written to the output as
		// a single encoded element.
		out.writeEncoded(content.buildResult());
	}

	@Override
	protected int decodeContent(byte[] data, int start) {
		int afterHeader = headerSection.decode(data, start);
		if (!headerSection.decoded) {
			return afterHeader;
		} else {
			int afterBody = bodySection.decode(data, afterHeader);
			if (!bodySection.decoded) {
				return afterBody;
			} else {
				int afterTrailer = trailerSection.decode(data, afterBody);
				if (!trailerSection.decoded) {
					return afterTrailer;
				} else {
					if (!leadingChecked) {
						// If the trailer ends exactly at the end of the data, decoding returns
						// here before the extra part; leadingChecked stays false, so a later call
						// peeks again once more bytes are available.
						if (afterTrailer >= data.length) {
							return afterTrailer;
						}

						checkLeadingFlag(data, afterTrailer);
					}
					if (leadingFlags.isPresent()) {
						afterTrailer = leadingFlags.decode(data, afterTrailer);
					}

					int afterExtra = extraSection.decode(data, afterTrailer);
					if (!extraSection.decoded) {
						return afterExtra;
					} else {
						int afterFooter = footerSection.decode(data, afterExtra);
						if (!footerSection.decoded) {
							return afterFooter;
						} else {
							// The trailing element is looked for only when bytes remain after the
							// footer; otherwise the flag keeps its earlier presence state, which
							// is absent by default.
							if (afterFooter < data.length) {
								if (!trailingChecked) {
									checkTrailingFlag(data, afterFooter);
								}

								if (trailingFlags.isPresent()) {
									afterFooter = trailingFlags.decode(data, afterFooter);
								}
							}

							return finishDecode(data, afterFooter);
						}
					}
				}
			}
		}
	}

	protected void checkLeadingFlag(byte[] b, int pos) {
		int tagByte = peekTag(b, pos);
		// Only an exact 160 counts: a tag of 160 marks the element present, while 161 or any other
		// value marks it absent.
		if (tagByte == 160) {
			// This is a leading flag field.
			leadingFlags.setPresent(true);
		} else {
			leadingFlags.setPresent(false);
		}
		leadingChecked = true;
	}

	protected void checkTrailingFlag(byte[] b, int pos) {
		int tagByte = peekTag(b, pos);
		// Only an exact 161 counts: a tag of 161 marks the element present, while 160 or any other
		// value marks it absent.
		if (tagByte == 161) {
			// This is a trailing flag field.
			trailingFlags.setPresent(true);
		} else {
			trailingFlags.setPresent(false);
		}
		trailingChecked = true;
	}
}
