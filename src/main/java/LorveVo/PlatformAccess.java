/*
 * The file and datagram socket operations that a platform supplies.
 */
package LorveVo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.DatagramSocket;
import java.net.InetAddress;

public interface PlatformAccess {

  boolean isReuseAddress(DatagramSocket socket);

  DatagramSocket createSocket(InetAddress address, int port, boolean isReuseAddress) throws IOException;

  File[] listRoots();

  RandomAccessFile openRandomAccessFile(String fileName, long maxSize) throws IOException;
}
