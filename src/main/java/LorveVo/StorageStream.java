/*
 * Base of a stream that writes records into a storage file. The file begins with the offset where
 * the records end, and the tag is kept there, after the records; an empty file has no tag and its
 * records start right after the offset. A truncate position, once set, is left for the subclass to
 * apply.
 */
package LorveVo;

import java.io.IOException;
import java.io.OutputStream;

public abstract class StorageStream extends OutputStream
{
  /** Size of the file's leading offset. */
  static final int HEADER_SIZE = 8;

  protected String baseName;
  protected RandomAccessWrapper storage;
  protected String tag = "";
  protected long offset = HEADER_SIZE;
  /** Where the file is to be cut before the next record; 0 when no cut is pending. */
  protected long truncatePosition = 0L;

  public StorageStream(StreamOptions options)
  {
  }

  public void setTruncatePosition(long position)
  {
    truncatePosition = position;
  }

  /**
   * Reads the tag and the end of the records from the file.
   * @throws IOException
   */
  protected void readHeader() throws IOException
  {
    if (storage.length() == 0)
      return;
    storage.seek(0);
    offset = storage.readLong();
    storage.seek(offset);
    tag = storage.readUTF();
  }

  /**
   * Writes out what is pending, then closes the file.
   * @throws IOException
   */
  @Override
  public void close() throws IOException
  {
    flush();
    storage.close();
  }
}
