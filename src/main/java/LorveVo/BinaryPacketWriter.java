/*
 * Encodes and decodes a sequence tagged 48 made of an optional header tagged 160, six fixed
 * sections, and three optional flags tagged 161, 162 and 163. decode works inside a nested buffer
 * taken from the input: it peeks at the next tag before each optional element, decodes the fixed
 * sections in order, and closes the nested buffer at the end. encode writes the same parts into a
 * fresh buffer and appends that buffer's bytes to the output.
 */
package LorveVo;

class BinaryPacketWriter extends AsnObject {

	HeaderField headerSection = new HeaderField(160);
	BodyField bodySection = new BodyField();
	StreamEncoder trailerSection = new StreamEncoder();
	SectionField lengthSection = new SectionField();
	ChecksumField checksumSection = new ChecksumField();
	SectionField paddingSection = new SectionField();
	TailField tailSection = new TailField();
	FlagField firstFlag = new FlagField();
	FlagField secondFlag = new FlagField();
	FlagField thirdFlag = new FlagField();

	/**
	 * Constructor for the Binary Packet Writer
	 */
	public BinaryPacketWriter() {
		// All three flags start absent and the header starts with an empty NameList, so a new
		// writer encodes no optional parts.
		tag = 48;
		firstFlag.setTag(161);
		secondFlag.setTag(162);
		thirdFlag.setTag(163);
		firstFlag.setPresent(false);
		secondFlag.setPresent(false);
		thirdFlag.setPresent(false);
		headerSection.content = new NameList();
	}

	@Override
	public void encode(Asn1Buffer out) throws Asn1Exception {
		Asn1Buffer content = new Asn1Buffer();
		// The header is written only when present; decode marks it absent when the next tag is not
		// 160.
		if (headerSection.present) {
			headerSection.encode(content);
		}

		bodySection.encode(content);
		trailerSection.encode(content);
		lengthSection.encode(content);
		checksumSection.encode(content);
		paddingSection.encode(content);
		tailSection.encode(content);
		content.writeTag(tag);
		if (firstFlag.isPresent()) {
			// Each flag's tag is set again right before writing, which keeps the output tags at
			// 161, 162 and 163.
			firstFlag.setTag(161);
			firstFlag.encode(content);
		}

		if (secondFlag.isPresent()) {
			secondFlag.setTag(162);
			secondFlag.encode(content);
		}

		if (thirdFlag.isPresent()) {
			thirdFlag.setTag(163);
			thirdFlag.encode(content);
		}

		// The whole content buffer is handed to the output together with its offset, length and
		// position.
		out.append(content.getBytes(), content.getOffset(), content.getLength(), content.getPosition());
	}

	@Override
	public void decode(Asn1Buffer in) throws Asn1Exception {
		Asn1Buffer content = in.openNested();
		checkHeader(content);
		int nextTag = content.peekTag();
		if (nextTag == 160) {
			headerSection.decode(content);
		} else {
			headerSection.setPresent(false);
		}

		bodySection.decode(content);
		trailerSection.decode(content);
		lengthSection.decode(content);
		checksumSection.decode(content);
		paddingSection.decode(content);
		tailSection.decode(content);
		nextTag = content.peekTag();
		// Flags are looked for in the order 161, 162, 163, and each is optional, so any subset in
		// that order decodes. A flag is marked present only when its tag is seen; a miss leaves
		// its earlier presence state untouched.
		if (nextTag == 161) {
			firstFlag.setPresent(true);
			firstFlag.decode(content);
		}

		nextTag = content.peekTag();
		if (nextTag == 162) {
			secondFlag.setPresent(true);
			secondFlag.decode(content);
		}

		nextTag = content.peekTag();
		if (nextTag == 163) {
			thirdFlag.setPresent(true);
			thirdFlag.decode(content);
		}

		// The nested buffer opened at the start is closed only after the last optional flag, so
		// every peek above stays inside this sequence.
		content.closeNested();
	}

}
