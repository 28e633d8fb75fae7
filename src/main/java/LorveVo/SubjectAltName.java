/*
 * Encodes and decodes one alternative-name entry, keeping its kind in the low four bits of tag and
 * its readable form in text. decode peeks at the tag to pick an inner element, lets it parse, then
 * turns its content into text; encode goes the other way for kinds 1, 2, 6 and 7.
 */
package LorveVo;

class SubjectAltName extends Asn1Element {
  String text = "";
  int nameType = 0;

  public SubjectAltName() {
    tag = 160;
  }

  @Override
  public void encode(DerReader writer) throws Asn1RuntimeException {
    DerReader nameWriter = new DerReader();
    nameWriter.wrap(tag);

    // The kind is the low four bits of tag, e.g. 0x87 gives 7; any other kind than 1, 2, 6 and 7
    // throws.
    nameType = tag & 0xf;
    switch (tag & 0xf) {
      case 1:
        nameWriter.write(TextUtil.toAsciiBytes(text));
        break;
      case 2:
        nameWriter.write(TextUtil.toAsciiBytes(text));
        break;
      case 6:
        nameWriter.write(TextUtil.toAsciiBytes(text));
        break;
      case 7:
        String ipAddress = text;
        // Kind 7 text must split into exactly four integers; each is masked to its low eight bits,
        // so a part of 300 becomes 44, and a non-numeric part throws NumberFormatException.
        String[] portions = TextUtil.split(ipAddress, ".");
        if (portions.length != 4) {
          throw new Asn1RuntimeException(ipAddress + " not supported");
        }
        byte[] addr = new byte[4];
        addr[0] = (byte) (Integer.parseInt(portions[0]) & 0xff);
        addr[1] = (byte) (Integer.parseInt(portions[1]) & 0xff);
        addr[2] = (byte) (Integer.parseInt(portions[2]) & 0xff);
        addr[3] = (byte) (Integer.parseInt(portions[3]) & 0xff);
        nameWriter.write(addr);
        break;
      default:
        throw new Asn1RuntimeException("SubjectAltName:" + tag +
                                       " not supported.");
    }

    writer.write(nameWriter.toByteArray());
  }

  @Override
  public int decode(byte[] buffer, int position) {
    // At or past the end of the buffer nothing is read and the position comes back unchanged.
    if (position >= buffer.length) {
      return position;
    }

    // Now catch an inner header type.
    int startPosition = position;

    Asn1Element inner = null;

    nameType = peekTag(buffer, position) & 0xf;
    // Kinds 3, 4 and 5 and values 8 to 15 leave inner null, so the entry is skipped by returning
    // its start position, after tag has been set.
    switch (nameType) {
      case 0:
        inner = new OtherNameExtension();
        break;
      case 1:
        inner = new IA5StringField();
        break;
      case 2:
        inner = new IA5StringField();
        break;
      case 3:
        inner = null;
        break;
      case 4:
        inner = null;
        break;
      case 5:
        inner = null;
        break;
      case 6:
        inner = new IA5StringField();
        break;
      case 7:
        inner = new IpAddressField();
        break;
    }

    // Setting the high bit rebuilds the tag from the kind, e.g. kind 2 gives 0x82.
    tag = nameType | 0x80;
    if (inner == null) {
      return startPosition;
    }
    inner.setExpectedTag(peekTag(buffer, position));

    // Test the value of the type field specified.
    position = inner.decode(buffer, position);
    if (!inner.decoded) {
      return startPosition;
    }

    // Check for UPN extension and pull that out.
    if (nameType == 0 &&
        ( (OtherNameExtension) inner).typeOid.oid
        .equals("1.3.6.1.4.1.311.20.2.3")) {
      byte[] bytes = ( (OtherNameExtension) inner).valueField.wrapped.contentBytes;
      int i = 0;
      // The UPN text stops at the first zero byte, or runs to the end when there is none.
      for (; i < bytes.length; i++) {
        if (bytes[i] == 0) {
          break;
        }
      }
      text = TextUtil.decodeString(bytes, 0, i);
    }
    else if (nameType == 7) {
      // An IP entry must hold exactly four bytes; masking with 255 prints each unsigned, e.g. byte
      // -64 prints as 192.
      if (inner.contentBytes.length != 4) {
        throw new Asn1RuntimeException(446, "Error decoding.");
      }

      this.text = (inner.contentBytes[0] & 255) + "." +
          (inner.contentBytes[1] & 255) +
          "." +
          (inner.contentBytes[2] & 255) +
          "." +
          (inner.contentBytes[3] & 255);
    }
    else {
      this.text = TextUtil.bytesToString(inner.contentBytes);
    }

    // Lengths come from the inner element, since it parsed the actual header and content.
    this.headerLength = inner.headerLength;
    this.totalLength = inner.totalLength;

    return finishDecode(buffer, position);
  }

}
