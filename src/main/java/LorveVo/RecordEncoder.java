/*
 * Writes records into a storage file from a write position: each record is its name and body
 * length, then the body bytes. Bytes are written at once, or kept until flush while cached, and
 * synced to the device after each write while synchronous. finish stores the tag after the records
 * and their end at the start of the file, where StorageStream.readHeader finds them.
 */
package LorveVo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RecordEncoder
{
  private RandomAccessFile file;
  private String tag = "";
  private long position = StorageStream.HEADER_SIZE;
  private boolean cached = false;
  private boolean synchronous = false;
  private ByteArrayOutputStream pending = new ByteArrayOutputStream();

  public RecordEncoder(RandomAccessFile file, FileOptions options, String baseName)
  {
    this.file = file;
  }

  public void setTag(String tag)
  {
    this.tag = tag;
  }

  public void setOffset(long offset)
  {
    this.position = offset;
  }

  /** Turning it on syncs what is already written. */
  public void setSynchronous(boolean synchronous) throws IOException
  {
    this.synchronous = synchronous;
    if (synchronous)
      sync();
  }

  public void setCached(boolean cached)
  {
    this.cached = cached;
  }

  /** Drops the bytes not yet written, which belonged to the old position. */
  public void resetPosition()
  {
    pending.reset();
  }

  /** The file itself is closed by the stream. */
  public void close()
  {
    pending.reset();
  }

  public void writeRecord(RecordHeader rec) throws IOException
  {
    DataOutputStream out = new DataOutputStream(pending);
    out.writeUTF(rec.name);
    out.writeInt(rec.length);
    if (!cached)
      flush();
  }

  public void write(byte[] buffer, int offset, int length) throws IOException
  {
    pending.write(buffer, offset, length);
    if (!cached)
      flush();
  }

  public void write(int b) throws IOException
  {
    write(new byte[] { (byte) b }, 0, 1);
  }

  public void flush() throws IOException
  {
    file.seek(position);
    file.write(pending.toByteArray());
    position += pending.size();
    pending.reset();
    if (synchronous)
      file.getFD().sync();
  }

  /** The format keeps no marks: nothing reads them back. */
  public void setMark(int id)
  {
  }

  public void finish() throws IOException
  {
    flush();
    file.writeUTF(tag);
    file.setLength(file.getFilePointer());
    file.seek(0);
    file.writeLong(position);
    if (synchronous)
      file.getFD().sync();
  }

  public void sync() throws IOException
  {
    flush();
    file.getFD().sync();
  }
}
