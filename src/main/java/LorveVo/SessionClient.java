/*
 * A client-side file-transfer session over FTP (RFC 959), a thin class over the commons-net
 * FTPClient: it logs in to host and port, then sends the caller's InputStream to the remote path or
 * reads that path into the caller's OutputStream, whichever stream was set last. Control lines,
 * transfer start, each data block and transfer end go to the EventSink; channel 0 is what goes to
 * the server (commands, uploads), channel 1 what comes from it (replies, downloads).
 */
package LorveVo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ProtocolCommandEvent;
import org.apache.commons.net.ProtocolCommandListener;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class SessionClient {

	/** While set, setEnabled neither opens nor closes the session. */
	public boolean initializing = false;

	private final FTPClient ftp = new FTPClient();
	private final EventSink sink;
	private String host = "";
	private int port = FTP.DEFAULT_PORT;
	private String user = "";
	private String password = "";
	private int timeout = 0;
	private int bufferSize = 8192;
	private String remoteDir = "";
	private int mode = FTP.BINARY_FILE_TYPE;
	private InputStream in = null;
	private OutputStream out = null;
	private InputStream source = null;
	private OutputStream target = null;
	private int channel = 0;

	/** The owner is the object the session works for; events go to the sink. */
	public SessionClient(Object owner, EventSink sink) {
		this.sink = sink;
		ftp.addProtocolCommandListener(new ProtocolCommandListener() {
			public void protocolCommandSent(ProtocolCommandEvent event) {
				SessionClient.this.sink.onText(0, event.getMessage().stripTrailing());
			}

			public void protocolReplyReceived(ProtocolCommandEvent event) {
				SessionClient.this.sink.onText(1, event.getMessage().stripTrailing());
			}
		});
	}

	private static SessionException failure(IOException e) {
		SessionException error = new SessionException(0, e.getMessage());
		error.initCause(e);
		return error;
	}

	private SessionException refusal() {
		return new SessionException(ftp.getReplyCode(), ftp.getReplyString().trim());
	}

	/** Opens the session when set, closes it when cleared. */
	public void setEnabled(boolean enabled) throws SessionException {
		if (initializing) return;
		if (enabled) openSession();
		else closeSession();
	}

	public boolean isConnected() {
		return ftp.isConnected();
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) throws SessionException {
		this.host = host;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) throws SessionException {
		this.user = user;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) throws SessionException {
		this.port = port;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) throws SessionException {
		this.password = password;
	}

	/** In seconds, for connecting and for each read; 0 waits without limit. */
	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) throws SessionException {
		this.timeout = timeout;
	}

	public int getBufferSize() {
		return bufferSize;
	}

	public void setBufferSize(int bufferSize) throws SessionException {
		this.bufferSize = bufferSize;
	}

	/** The remote path that transfers read or write. */
	public String getRemoteDir() {
		return remoteDir;
	}

	public void setRemoteDir(String remoteDir) throws SessionException {
		this.remoteDir = remoteDir;
	}

	/** FTP.ASCII_FILE_TYPE transfers text; any other mode transfers binary. */
	public int getMode() {
		return mode;
	}

	public void setMode(int mode) throws SessionException {
		this.mode = mode;
	}

	public void setOutputStream(OutputStream out) throws SessionException {
		this.out = out;
		this.in = null;
	}

	public void setInputStream(InputStream in) throws SessionException {
		this.in = in;
		this.out = null;
	}

	/** A relative name is taken from the server's working directory. */
	public String resolveName(String name) throws SessionException {
		if (name.startsWith("/")) return name;
		try {
			String dir = ftp.printWorkingDirectory();
			if (dir == null) throw refusal();
			return dir.endsWith("/") ? dir + name : dir + "/" + name;
		}
		catch (IOException e) {
			throw failure(e);
		}
	}

	public void openSession() throws SessionException {
		try {
			ftp.setConnectTimeout(timeout * 1000);
			ftp.setDefaultTimeout(timeout * 1000);
			ftp.connect(host, port);
			if (!ftp.login(user, password)) {
				SessionException error = refusal();
				ftp.disconnect();
				throw error;
			}
			ftp.setFileType(mode == FTP.ASCII_FILE_TYPE ? FTP.ASCII_FILE_TYPE : FTP.BINARY_FILE_TYPE);
			ftp.enterLocalPassiveMode();
			ftp.setBufferSize(bufferSize);
		}
		catch (IOException e) {
			throw failure(e);
		}
	}

	public void closeSession() throws SessionException {
		try {
			if (!ftp.isConnected()) return;
			try {
				ftp.logout();
			}
			finally {
				ftp.disconnect();
			}
		}
		catch (IOException e) {
			throw failure(e);
		}
	}

	/** Opens the data connection and copies the whole stream through it in bufferSize blocks. */
	public void startTransfer() throws SessionException {
		try {
			channel = in != null ? 0 : 1;
			source = in != null ? in : ftp.retrieveFileStream(remoteDir);
			target = in != null ? ftp.storeFileStream(remoteDir) : out;
			if (source == null || target == null) throw refusal();
			sink.onStart(channel);
			byte[] block = new byte[bufferSize];
			long position = 0;
			for (int n; (n = source.read(block)) > 0; position += n) {
				target.write(block, 0, n);
				sink.onBlock(channel, position, n, block);
			}
		}
		catch (IOException e) {
			throw failure(e);
		}
	}

	/** Closes the data connection and reads the server's closing reply. */
	public void finishTransfer() throws SessionException {
		try {
			target.flush();
			(channel == 0 ? target : source).close();
			source = null;
			target = null;
			if (!ftp.completePendingCommand()) throw refusal();
			sink.onEnd(channel);
		}
		catch (IOException e) {
			throw failure(e);
		}
	}

	public void flush() throws SessionException {
		try {
			if (target != null) target.flush();
		}
		catch (IOException e) {
			throw failure(e);
		}
	}
}
