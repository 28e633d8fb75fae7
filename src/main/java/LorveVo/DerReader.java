/*
 * Combines a DER/BER reader over a byte array with a writer that builds an encoding in an internal
 * stream. Reading moves a cursor pos bounded by limit. readHeader parses a tag byte and length
 * into tagByte, length, indefinite and endOfContents, and the typed readers call it before they
 * consume content. openChild opens a reader over a nested element in the same array, and
 * skipEndOfContents hands the position back to the parent. Writing needs the no-argument
 * constructor: the write methods append tag-length-value triples to out, and buildResult wraps
 * them with the tag set by setTag or beginSequence.
 */
package LorveVo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DerReader
{
    /**
     * Reads are bounded by limit, not by data.length, so a child can share its parent's array and
     * still stop at the end of its element.
     */
    protected byte[] data = Constants.EMPTY_BYTES;
    protected int pos = 0;
    /**
     * Cache for seekTo: savedCount elements have been skipped, and savedPos is the offset just
     * after them.
     */
    private int savedPos = 0;
    private int savedCount = 0;
    protected int limit = 0;
    protected int tagByte = 0;
    protected int length = 0;
    protected boolean indefinite = false;
    protected boolean constructed = false;
    protected boolean endOfContents = false;

    private int tag = 0;
    private ByteArrayOutputStream out = null;
    protected DerReader parent = null;

    /**
     * When false, buildResult writes an indefinite-length header and an end-of-contents marker
     * instead of a length.
     */
    boolean definite = true;
    /**
     * Offset within out of an end-of-contents marker that came from a nested encoding. A positive
     * value forces indefinite form in buildResult.
     */
    int trailerOffset = 0;

    /**
     * Used by openChild. The child shares the array with limit set to its full length, which
     * openChild narrows for definite lengths.
     */
    DerReader(byte[] data, int tag, DerReader parent)
    {
        this.data = data;
        this.tag = tag;
        this.constructed = parent.indefinite;

        limit = data.length;
        this.parent = parent;
    }

    DerReader(byte[] data, int tag)
    {
        this.data = data;
        this.tag = tag;
        limit = data.length;
    }

    DerReader(byte[] data)
    {
        this.data = data;
        limit = data.length;
    }

    int getTagByte()
    {
        return tagByte;
    }

    boolean hasMore()
        throws Asn1RuntimeException
    {
        return !hasNext();
    }

    /**
     * Peeks one header, then restores pos, length and tagByte, so it consumes nothing. It gives
     * false at limit, on an end-of-contents marker, or when the header runs past the data (code
     * 447). For a primitive element it checks that the content fits in the array, and other
     * decoding errors propagate.
     */
    protected boolean hasNext()
        throws Asn1RuntimeException
    {
        int oldPos = pos;
        int oldLength = length;
        int oldTag = tagByte;
        boolean result;

        try
        {
            if (pos >= limit)
                return false;

            readHeader();

            if (endOfContents)
            {
                result = false;
            }
            else if (this.constructed)
            {
                result = true;
            }
            else
            {
                result = pos + length - 1 < data.length;
            }
        }
        catch (Asn1RuntimeException ex)
        {
            if (ex.getCode() == 447)
                result = false;
            else
                throw ex;
        }

        pos = oldPos;
        length = oldLength;
        tagByte = oldTag;
        return result;
    }

    /**
     * Replaces the buffer with the content of the next element and resets the seek cache, whose
     * offsets referred to the old array. Example: for 30 03 02 01 05 the new data is 02 01 05 with
     * limit 3.
     */
    void trimToElement()
        throws Asn1RuntimeException
    {
        readHeader();

        if (pos + length > data.length)
            throw new Asn1RuntimeException(447, "No more data.");

        byte[] newData = new byte[length];
        System.arraycopy(data, pos, newData, 0, length);
        data = newData;
        limit = length;

        savedCount = 0;
        savedPos = 0;
        pos = 0;
    }

    /**
     * Each part is printed unsigned through the 0xffffffffL mask, so a part stored as -1 prints as
     * 4294967295.
     */
    static String oidToString(int[] ints)
    {
        StringBuffer buffer = new StringBuffer();
        int max = ints.length;
        for (int x = 0; x < max; x++)
        {
            buffer.append(0xffffffffL & ints[x]);
            if (x < max - 1)
                buffer.append('.');
        }
        return buffer.toString();
    }

    DerReader subStream(int index)
        throws Asn1RuntimeException
    {
        byte[] elementData = readElement(index);
        return new DerReader(elementData, tagByte);
    }

    /**
     * Content bytes beyond four must be zero. The value starts at -1 when the top bit of the first
     * content byte is set, which sign-extends it: content FF 7F gives -1 and then (-1<<8)|0x7F =
     * -129.
     */
    int readInteger()
        throws Asn1RuntimeException
    {
        readHeader();

        if (length > 4)
        {
            for (int x = 0; x < length - 4; x++)
                if (readByte() != 0)
                    throw new Asn1RuntimeException(446, "Error decoding.");
        }

        int value = 0;
        if ((peekByte() & 0x80) != 0)
            value = -1;

        int b;
        int x = length > 4 ? length - 4 : 0;
        while (x < length)
        {
            b = readByte();
            value = (value << 8) | b;
            x++;
        }

        return value;
    }

    byte[] readElement(int index)
        throws Asn1RuntimeException
    {
        seekTo(index);
        return readOctets();
    }

    /**
     * Reads a header and returns a child that starts at the content. The parent's pos stays at the
     * content start until the child's skipEndOfContents copies its own position back.
     */
    protected DerReader openChild()
        throws Asn1RuntimeException
    {
        readHeader();

        DerReader reader = new DerReader(data, tagByte, this);
        reader.pos = pos;
        if (!indefinite)
            reader.limit = pos + length;

        return reader;
    }

    /**
     * Throws if another element still follows, steps over the two marker bytes when the element has
     * indefinite length (constructed, taken from the parent), and then moves the parent to this
     * position.
     */
    protected void skipEndOfContents()
        throws Asn1RuntimeException
    {
        if (!hasMore())
            throw new Asn1RuntimeException(446, "Error decoding.");

        if (constructed)
            pos += 2;

        if (parent != null)
            parent.pos = pos;
    }

    /**
     * A definite length is copied out and pos moves past it. Otherwise a constructed element is
     * read: the reader steps back over the two header bytes, opens the element as a child and joins
     * the content of every nested element up to the end marker. A primitive one is refused.
     */
    byte[] readOctets()
        throws Asn1RuntimeException
    {
        readHeader();

        if (!indefinite)
        {
            if (pos + length > data.length)
                throw new Asn1RuntimeException(447, "No more data.");

            byte[] buffer = new byte[length];
            System.arraycopy(data, pos, buffer, 0, length);
            pos += length;

            return buffer;
        }
        else if ((tagByte & 0x20) != 0)
        {
            pos -= 2;
            DerReader seq = openChild();
            ByteAccumulator stream = new ByteAccumulator();

            while (!seq.hasMore())
                stream.append(seq.readOctets());

            seq.skipEndOfContents();
            return stream.toBytes();
        }
        else
        {
            throw new Asn1RuntimeException(446, "Error decoding.");
        }
    }

    String readOid()
        throws Asn1RuntimeException
    {
        return oidToString(readOidParts());
    }

    final static int MaxObjID = 0xff;

    /**
     * Decodes base-128 subidentifiers into slots starting at index 1, where a set high bit means
     * more bytes follow. It then splits the first subidentifier into two arcs with /40 and %40.
     * Example: 2A 86 48 gives 42 and 6*128+72 = 840, so the result is 1, 2, 840. A subidentifier
     * whose next 7-bit shift would overflow an int is rejected.
     */
    int[] readOidParts()
        throws Asn1RuntimeException
    {
        int parts[] = new int[MaxObjID];
        int oidCount = 1;
        readHeader();

        if (length == 0)
            throw new Asn1RuntimeException(446, "Error decoding.");

        int remaining = length;
        while (remaining > 0)
        {
            int currentValue = 0;
            int b;
            do
            {
                b = readByte();
                if ((currentValue & 0xfe000000) != 0)
                    throw new Asn1RuntimeException(446, "Error decoding: subidentifier too loong.");

                currentValue = (currentValue << 7) + (b & 0x7f);
                remaining--;
            }
            while ((b = b & 0x80) != 0);

            if (oidCount == MaxObjID)
                throw new Asn1RuntimeException(446, "Error decoding: MaxObjID value (" + MaxObjID + ") has been reached.");

            parts[oidCount++] = currentValue;
        }

        int newOids[] = new int[oidCount];
        System.arraycopy(parts, 0, newOids, 0, oidCount);

        int j = newOids[1];
        newOids[0] = j / 40;
        newOids[1] = j % 40;

        return newOids;
    }

    void readNull()
        throws Asn1RuntimeException
    {
        readHeader();
        if (length != 0)
            throw new Asn1RuntimeException(446, "Error decoding: malformed NULL.");
    }

    /**
     * Only single-byte tags are supported: low five bits of 31 mark the multi-byte tag form, and
     * that form is rejected.
     */
    void readHeader()
        throws Asn1RuntimeException
    {
        tagByte = readByte();
        if ((tagByte & 0x1f) == 31)
            throw new Asn1RuntimeException(305, "Unsupported version.");

        readLength();
    }

    /**
     * In the short form the byte itself is the length (0-127). In the long form the low seven bits
     * count the length bytes that follow, at most four, read big-endian. 0x80 alone means
     * indefinite length. Example: 82 01 F4 gives 500. A zero tag with a zero length byte is
     * end-of-contents and leaves length unchanged.
     */
    void readLength()
        throws Asn1RuntimeException
    {
        int b = readByte();
        indefinite = false;
        endOfContents = ((tagByte & ~0x20) == 0) && ((b & ~0x20) == 0);
        if (endOfContents)
            return;

        if ((b & 0x80) > 0)
        {
            byte lengthBytes = (byte)(b & ~0x80);
            indefinite = lengthBytes == 0;
            if (indefinite)
                return;

            if (lengthBytes > 4)
                throw new Asn1RuntimeException(446, "Error decoding.");

            length = 0;
            for (int x = 0; x < lengthBytes; x++)
            {
                b = readByte();
                length = (length << 8) | b;
            }
        }
        else
        {
            length = b;
        }
    }

    protected int peekByte()
        throws Asn1RuntimeException
    {
        if (pos < limit)
            return data[pos] & 0xff;
        else
            throw new Asn1RuntimeException(447, "No more data.");
    }

    int position()
    {
        return pos;
    }

    int readByte()
        throws Asn1RuntimeException
    {
        if (pos < limit)
            return data[pos++] & 0xff;
        else
            throw new Asn1RuntimeException(447, "No more data.");
    }

    /**
     * Skips whole elements from the cached position and restarts from offset 0 only when the
     * target lies before the cache. Example: after seekTo(3), seekTo(5) skips just two elements.
     */
    void seekTo(int index)
        throws Asn1RuntimeException
    {
        if (index < savedCount)
        {
            savedPos = 0;
            savedCount = 0;
        }

        this.pos = savedPos;
        while (savedCount < index)
        {
            readHeader();
            this.pos += length;
            savedCount++;
        }

        savedPos = this.pos;
    }

    /**
     * Only this constructor creates out, which every write method and buildResult use.
     */
    DerReader()
    {
        out = new ByteArrayOutputStream();
    }

    /**
     * Every run of digits becomes one part and all other characters are ignored, so "1.2.840" and
     * "1 2 840" both give {1, 2, 840}.
     */
    static int[] parseOidString(String value)
    {
        int parts[] = new int[MaxObjID];
        int len = 0;
        int index = 0;
        for (int max = value.length(); index < max; index++)
        {
            int start;
            for (start = index; start < max && !Character.isDigit(value.charAt(start)); start++);
            for (index = start; index < max && Character.isDigit(value.charAt(index)); index++);
            if (start != index)
                parts[len++] = (int)Long.parseLong(value.substring(start, index));
        }

        int newOids[] = new int[len];
        System.arraycopy(parts, 0, newOids, 0, len);
        return newOids;
    }

    void setTag(int tag)
    {
        this.tag = tag;
    }

    void writeEncoded(EncodedResult value)
        throws Asn1RuntimeException
    {
        if (value.endMarkerOffset > 0)
            trailerOffset = value.endMarkerOffset + out.size();

        try
        {
            out.write(value.data);
        }
        catch(IOException ex)
        {
            throw new Asn1RuntimeException(ex);
        }
    }

    void writeRaw(byte buffer[])
        throws Asn1RuntimeException
    {
        try
        {
            out.write(buffer);
        }
        catch(IOException ex)
        {
            throw new Asn1RuntimeException(ex);
        }
    }

    void writeInteger(int value)
        throws Asn1RuntimeException
    {
        writeIntTagged(value, 2);
    }

    void writeOid(String oid, int typeClass)
        throws Asn1RuntimeException
    {
        writeOidArray(parseOidString(oid), 6);
    }

    void beginSequence()
    {
        tag = 0x30;
    }

    /**
     * Writes the shortest two's-complement form. While the top nine bits are all zeros or all ones
     * the top byte is redundant, so the value shifts left one byte, down to a single byte.
     * Example: 300 becomes 01 2C, 128 becomes 00 80, and -1 becomes FF.
     */
    void writeIntTagged(int value, int tag)
        throws Asn1RuntimeException
    {
        int mask = 0xff800000;

        int i = 4;
        while ((value & mask) == 0 || (value & mask) == mask)
        {
            if (i > 1)
            {
                i--;
                value <<= 8;
            }
            else
            {
                break;
            }
        }

        mask = 0xff000000;
        try
        {
            writeTagAndLength(out, tag, i);
        }
        catch (IOException ex)
        {
            throw new Asn1RuntimeException(ex);
        }

        while (i > 0)
        {
            int val = (value & mask) >>> 24;
            out.write((byte)val);

            value <<= 8;
            i--;
        }
    }

    void writeOctets(byte[] data, int tag)
        throws Asn1RuntimeException
    {
        if (data == null)
            throw new Asn1RuntimeException(445, "Error encoding.");

        try
        {
            writeTagAndLength(out, tag, data.length);
            out.write(data);
        }
        catch(IOException ex)
        {
            throw new Asn1RuntimeException(ex);
        }
    }

    void writeBigInteger(byte[] data)
        throws Asn1RuntimeException
    {
        writeBigIntegerTagged(data, 2);
    }

    void writeBigIntegerTagged(byte[] data, int tag)
        throws Asn1RuntimeException
    {
        if (data == null)
            throw new Asn1RuntimeException(445, "Error encoding.");

        boolean leadingZero = false;
        if (data.length > 0 && (data[0] & 0x80) != 0)
            leadingZero = true;

        try
        {
            writeTagAndLength(out, tag, data.length + (leadingZero ? 1 : 0));
            if (leadingZero)
                out.write(0);

            out.write(data);
        }
        catch(IOException ex)
        {
            throw new Asn1RuntimeException(ex);
        }
    }

    /**
     * The first byte holds the count of unused bits, so values above 7 are rejected.
     */
    void writeBitString(byte[] data, int tag)
        throws Asn1RuntimeException
    {
        if (data == null || data.length == 0 || data[0] > 7)
        {
            throw new Asn1RuntimeException(445, "Error encoding.");
        }
        else
        {
            writeOctets(data, tag);
            return;
        }
    }

    void writeEmpty(int tag)
        throws Asn1RuntimeException
    {
        try
        {
            writeTagAndLength(out, tag, 0);
        }
        catch (IOException ex)
        {
            throw new Asn1RuntimeException(ex);
        }
    }

    /**
     * Packs the first two arcs into one byte as 40*first+second and writes each later part in base
     * 128, setting the high bit on every byte but the last. Example: {1, 2, 840} gives 2A 86 48.
     */
    private void writeOidArray(int[] oids, int tag)
        throws Asn1RuntimeException
    {
        int max = oids.length;
        int oidIndex = 0;
        ByteArrayOutputStream localOut = new ByteArrayOutputStream();
        if (max < 2)
        {
            localOut.write(0);
            oidIndex++;
        }
        else
        {
            localOut.write(40 * oids[0] + oids[1]);
            oidIndex += 2;
        }

        while (oidIndex < max)
        {
            int i1 = oids[oidIndex++];
            if (0 <= i1 && i1 < 127)
            {
                localOut.write(i1);
            }
            else
            {
                int mask = 0x7f;
                int shift = 0;
                int mask2 = 0x7f;
                int shift2 = 0;
                while (mask2 != 0)
                {
                    if ((i1 & mask2) != 0)
                    {
                        mask = mask2;
                        shift = shift2;
                    }

                    mask2 <<= 7;
                    shift2 += 7;
                }

                for ( ; mask != 0x7f; mask >>>= 7)
                {
                    if (mask == 0x1e00000)
                        mask = 0xfe00000;

                    localOut.write(((i1 & mask) >>> shift) | 0x80);
                    shift -= 7;
                }

                localOut.write(i1 & mask);
            }
        }

        byte data[] = localOut.toByteArray();
        try
        {
            writeTagAndLength(out, tag, data.length);
            out.write(data);
        }
        catch (IOException ex)
        {
            throw new Asn1RuntimeException(ex);
        }
    }

    private static void writeTagAndLength(OutputStream out, int tag, int length)
        throws IOException
    {
        out.write(tag);
        writeLength(out, length);
    }

    private static void writeIndefiniteHeader(OutputStream out, int tag)
        throws IOException
    {
        out.write(tag);
        out.write(0x80); // Mark it as indefinite length.
    }

    /**
     * Lengths under 128 take one byte. Longer lengths are written as 0x80|n followed by n
     * big-endian bytes, so 500 is written as 82 01 F4.
     */
    private static void writeLength(OutputStream out, int length)
        throws IOException
    {
        if (length < 128)
        {
            out.write(length);
        }
        else
        {
            int i = 0;
            for (int x = 0; x < 4; x++)
                if (length >>> (8 * x) != 0)
                    i = x + 1;

            out.write(i | 0x80);
            for (int x = i; x > 0; x--)
            {
                int j = length >>> (8 * x - 8);
                j &= 0xff;
                out.write(j);
            }
        }
    }

    void setDefinite(boolean value)
    {
        definite = value;
    }

    byte[] toBytes()
    {
        return buildResult().data;
    }

    /**
     * Without a tag, the raw content is returned and any marker offset passes up unchanged. With a
     * tag, a definite header is used unless an inner marker exists or definite was cleared. In
     * that case an indefinite header and two zero bytes are written, and the marker offset moves
     * past the two header bytes.
     */
    EncodedResult buildResult()
        throws Asn1RuntimeException
    {
        EncodedResult result = new EncodedResult();
        if (tag != 0)
        {
            ByteArrayOutputStream localOut = new ByteArrayOutputStream();
            try
            {
                if (trailerOffset <= 0 && definite)
                {
                    writeTagAndLength(localOut, tag, out.size());
                }
                else
                {
                    writeIndefiniteHeader(localOut, tag);
                    result.endMarkerOffset = trailerOffset + 2;
                }

                localOut.write(out.toByteArray());
                if (result.endMarkerOffset != 0)
                    localOut.write(new byte[2]);

                result.data = localOut.toByteArray();
            }
            catch (IOException ex)
            {
                throw new Asn1RuntimeException(ex);
            }
        }
        else
        {
            result.data = out.toByteArray();
            result.endMarkerOffset = trailerOffset;
        }

        return result;
    }

    void wrap(int tag)
    {
        setTag(tag);
    }

    void write(byte[] buffer)
        throws Asn1RuntimeException
    {
        writeRaw(buffer);
    }

    byte[] toByteArray()
    {
        return toBytes();
    }

    void finishSequence()
    {
        beginSequence();
    }

    /**
     * Steps over the next element, header and content, without reading it.
     */
    void skipElement()
        throws Asn1RuntimeException
    {
        readHeader();
        pos += length;
    }
}
