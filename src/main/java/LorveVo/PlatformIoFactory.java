/*
 * Supplies file and datagram socket operations, falling back to simpler behaviour when a socket
 * option call fails.
 */
package LorveVo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

public class PlatformIoFactory
    extends PlatformBase implements PlatformAccess {

  @Override
  public boolean isReuseAddress(DatagramSocket socket) {
    try {
      return socket.getReuseAddress();
    }
    catch (Throwable t) {
      // Treat any failure as reuse disabled.
      return false;
    }
  }

  @Override
  public DatagramSocket createSocket(InetAddress address,
                                     int port,
                                     boolean isReuseAddress)
      throws IOException {

    // On any failure the fallback socket ignores isReuseAddress and keeps the platform default.
    try {
      // Bind an unbound socket with the requested reuse flag.
      DatagramSocket socket = new DatagramSocket( (SocketAddress) null);
      // The reuse flag only takes effect if set before bind, which is why the socket is created
      // unbound with a null address.
      socket.setReuseAddress(isReuseAddress);
      socket.bind(new InetSocketAddress(address, port));
      return socket;
    }
    catch (Throwable t) {
      // Fall back to a plain socket bound to the port and address.
      return new DatagramSocket(port, address);
    }

  }

  @Override
  public File[] listRoots() {
    return File.listRoots();
  }

  @Override
  public RandomAccessFile openRandomAccessFile(String fileName,
      long maxSize)
      throws IOException {
    RandomAccessFile raf = new RandomAccessFile(fileName, "rw");
    // Seeking then setting the length sizes the file to exactly maxSize bytes, growing or
    // truncating it, with the pointer at the end; e.g. maxSize 1024 gives a 1024-byte file
    // positioned at 1024.
    raf.seek(maxSize);
    raf.setLength(maxSize);

    return raf;
  }

}
