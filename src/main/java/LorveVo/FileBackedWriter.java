/*
 * Opens an existing file through a RecordEncoder and forwards record, byte, mark, tag and offset
 * operations to that encoder. The constructor reads the stored header, then hands its tag and
 * offset to the encoder, so later writes continue from the saved position. A truncate position set
 * through the inherited state is applied lazily, just before the next record is written.
 */
package LorveVo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A writer for a single existing file that passes its work on to a
 * {@link RecordEncoder}.
 */
public class FileBackedWriter extends StorageStream implements RecordSink
{
  /**
   * Opens the specified file for writing.
   * @param file
   * @param options
   * @param baseName
   * @param stream
   * @throws IOException if the file does not exist.
   */
  public FileBackedWriter(String file, FileOptions options, String baseName, StreamOptions stream) throws IOException
  {
    // Initialize the writer before proceeding.
    super(stream);

    // Set the base name for all properties.
    this.baseName = baseName;

    // A missing file is rejected rather than created, so this writer can only reopen existing
    // storage.
    File xFile = new File(file);
    if (!xFile.exists())
      throw new IOException("File " + file + " does not exist or has been deleted.");

    // Open this storage file and our encoder.
    this.storage = new RandomAccessWrapper(file, "rw");
    this.file = storage.getFile();
    this.encoder = new RecordEncoder(this.file, options, baseName);
    // readHeader fills the inherited tag and offset fields, which is why it runs before they are
    // passed to the encoder. If it fails, the file and encoder are closed before the error goes on.
    try
    {
      this.readHeader();
    }
    catch (IOException e)
    {
      encoder.close();
      storage.close();
      throw e;
    }

    // Notify the encoder of the base properties we just loaded.
    encoder.setTag(tag);
    encoder.setOffset(offset);
  }

  /**
   * Sets whether the encoder writes synchronously.
   * @param sync
   * @throws IOException
   */
  public void setSynchronous(boolean sync) throws IOException
  {
    encoder.setSynchronous(sync);
  }

  /**
   * Sets whether the encoder caches its contents.
   * @param cached
   */
  public void setCached(boolean cached)
  {
    encoder.setCached(cached);
  }

  /**
   * Closes the base stream and then the encoder.
   * @throws IOException
   */
  @Override
  public void close() throws IOException
  {
    // Close the base class.
    super.close();

    // Close our encoder.
    encoder.close();
  }

  /**
   * Writes a record. A pending truncate position is applied to the file and
   * the encoder first.
   *
   * @param rec the record to write.
   * @throws IOException
   */
  public void writeRecord(RecordHeader rec) throws IOException
  {
    // Zero means no truncation is pending; a real truncate to position 0 therefore never triggers
    // this branch.
    if (truncatePosition != 0L)
    {
      // Truncate the file to the pending position and tell the encoder.
      storage.seek(truncatePosition);
      // The file is cut and the encoder moved to the same position, so the next record is written
      // right at the cut.
      file.setLength(truncatePosition);
      encoder.setOffset(truncatePosition);

      // Clear out the pending position since its used now.
      encoder.resetPosition();
      // Clearing the field makes the truncation happen once, not before every record.
      truncatePosition = 0L;
    }

    encoder.writeRecord(rec);
  }

  /**
   * Flushes all data pending in the encoder.
   * @throws IOException
   */
  public void flush() throws IOException
  {
    encoder.flush();
  }

  public void write(byte[] buffer, int offset, int length) throws IOException
  {
    // Pass the write methods onto our encoder.
    this.encoder.write(buffer, offset, length);
  }

  public void write(int b) throws IOException
  {
    // Pass the write methods onto the encoder.
    this.encoder.write(b);
  }

  /**
   * Passes a mark on to the encoder.
   * @param id - Identifier of this mark.
   */
  public void setMark(int id)
  {
    encoder.setMark(id);
  }

  /**
   * Lets the encoder finish its pending work.
   *
   * @throws IOException
   * @throws Asn1Exception
   */
  public void finish() throws IOException, Asn1Exception
  {
    encoder.finish();
  }

  /**
   * Lets the encoder sync its pending data.
   * @throws IOException
   */
  public void sync() throws IOException
  {
    encoder.sync();
  }

  /**
   * Passes the tag on to the encoder.
   * @param tag - Name of the new property tag to use.
   */
  public void setTag(String tag)
  {
    encoder.setTag(tag);
  }

  public void setOffset(long offset)
  {
    encoder.setOffset(offset);
  }
 
  // Encoder and the underlying file.
  RecordEncoder encoder;
  /**
   * Obtained from the storage wrapper and shared with the encoder, which writes through it.
   */
  RandomAccessFile file = null;
}
