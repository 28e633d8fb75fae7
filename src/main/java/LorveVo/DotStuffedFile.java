/*
 * Opens a file read-only and returns its bytes through read(byte[],int,int) with every dot that
 * begins a line doubled, the same change SMTP dot-stuffing makes. Because doubling yields more
 * output than input, unread file bytes are carried over in buffer between calls. The file start
 * counts as a line start.
 */
package LorveVo;

import java.io.IOException;
import java.io.RandomAccessFile;

class DotStuffedFile extends RandomAccessFile
{
	private static final byte DOT  = 0x2E;
	private static final byte LF   = 0x0A;
	private byte[] buffer = new byte[0];
	private int bufferPos  = 0;
  	private int bufferCount = 0;
  	private boolean atLineStart = true;

	DotStuffedFile(String name) throws IOException
	{
		super(name, "r");
	}

	@Override
  	public int read(byte[] outBuffer, int offset, int count) throws IOException
	{
  	    // Refills only when fewer bytes are buffered than requested. Leftover bytes move to the
  	    // front, and -1 is returned only when the file and the leftovers are both exhausted.
  	    if (count > bufferCount)
  	    {
  	    	byte[] oldBuffer = buffer;

  	        buffer = new byte[count];
  	        System.arraycopy(oldBuffer, bufferPos, buffer, 0, bufferCount);

  	        int read = super.read(buffer, bufferCount, count - bufferCount);

  	        if (read == -1)
  	        {
  	            if (bufferCount == 0)
  	            {
  	                return -1;
  	            }
  	        }
  	        else
  	        {
  	            bufferCount += read;
  	        }
  	        bufferPos = 0;
	    }

  	    // Copy buffered bytes to the output until count bytes are written
  	    // or the buffer is exhausted.
  	    //
  	    int index = 0;
  	    int last = bufferPos + bufferCount;

  	    while ((index < count) && (bufferPos < last))
   	    {
            // A dot at the start of a line is written twice.
      	    //
   	        if (buffer[bufferPos] == DOT && atLineStart)
   	        {
   	        	// Store the extra dot.
   	        	//
   	            outBuffer[offset + index++] = DOT;
   				// The extra dot is written without advancing bufferPos, and clearing the flag
   				// makes the next pass write the original dot, so ".a\n" comes out as "..a\n".
   				atLineStart = false;
   	        }
 	        else
 	        {
 	            atLineStart = (buffer[bufferPos] == LF);
	            outBuffer[offset + index++] = buffer[bufferPos++];
     	    }
    	}

  		// Bytes not copied because the output filled up stay for the next call.
  		bufferCount = last - bufferPos;

    	return index;
  	}
}
