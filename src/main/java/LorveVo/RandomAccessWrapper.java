/*
 * The random-access file under a storage stream, opened by name and mode.
 */
package LorveVo;

import java.io.IOException;
import java.io.RandomAccessFile;

public class RandomAccessWrapper extends RandomAccessFile
{
  public RandomAccessWrapper(String name, String mode) throws IOException
  {
    super(name, mode);
  }

  public RandomAccessFile getFile()
  {
    return this;
  }
}
