/*
 * Adapts a SessionClient into plain getters, setters and operations whose errors are unchecked:
 * every SessionException from the session is rethrown as SessionRuntimeException. The wrapper
 * gives itself to the session as both constructor arguments and, acting as the EventSink, forwards
 * the session's start, text, block and end events to an optional SinkListener. Default settings
 * are written in the constructor while the session's initializing flag is set. The listener can be
 * replaced at any time, and events that arrive while it is null are dropped.
 */
package LorveVo;

import java.io.InputStream;
import java.io.OutputStream;

public class ConnectionWrapper implements EventSink {

	private SessionClient session = null;
	private SinkListener listener = null;

	public ConnectionWrapper() {
		this(null);
	}

	public ConnectionWrapper(SinkListener listener) {
		this.listener = listener;
		try {
			// If one of these default setters throws SessionException, the remaining defaults are
			// skipped and construction carries on without reporting it.
			session = new SessionClient(this, this);
			session.initializing = true;
			session.setEnabled(false);
			session.setHost("");
			session.setPort(3);
			session.setPassword("");
			session.setTimeout(5);
			session.setRemoteDir("");
			session.setMode(60);
		}
		catch (SessionException e) {
		}
		// The initializing flag is cleared whether or not every default was applied, because the
		// catch above is empty.
		session.initializing = false;
	}

	/**
	 * Events read the listener field each time, so a replacement takes effect from the next event;
	 * passing null stops forwarding.
	 */
	public void setListener(SinkListener listener) {
		this.listener = listener;
	}

	public boolean isConnected() {
		return session.isConnected();
	}

	public String getHost() {
		return session.getHost();
	}

	public void setHost(String host) {
		try {
			session.setHost(host);
		}
		catch (SessionException e) {
			// Every setter here follows the same pattern: the value goes straight to the session,
			// and a SessionException it raises comes back wrapped in SessionRuntimeException.
			throw new SessionRuntimeException(e);
		}
	}

	public String getUser() {
		return session.getUser();
	}

	public void setUser(String user) {
		try {
			session.setUser(user);
		}
		catch (SessionException e) {
			throw new SessionRuntimeException(e);
		}
	}

	public int getPort() {
		return session.getPort();
	}

	public void setPort(int port) {
		try {
			session.setPort(port);
		}
		catch (SessionException e) {
			throw new SessionRuntimeException(e);
		}
	}

	public String getPassword() {
		return session.getPassword();
	}

	public void setPassword(String password) {
		try {
			session.setPassword(password);
		}
		catch (SessionException e) {
			throw new SessionRuntimeException(e);
		}
	}

	public int getTimeout() {
		return session.getTimeout();
	}

	public void setTimeout(int timeout) {
		try {
			session.setTimeout(timeout);
		}
		catch (SessionException e) {
			throw new SessionRuntimeException(e);
		}
	}

	public int getBufferSize() {
		return session.getBufferSize();
	}

	public void setBufferSize(int bufferSize) {
		try {
			session.setBufferSize(bufferSize);
		}
		catch (SessionException e) {
			throw new SessionRuntimeException(e);
		}
	}

	public String getRemoteDir() {
		return session.getRemoteDir();
	}

	public void setRemoteDir(String remoteDir) {
		try {
			session.setRemoteDir(remoteDir);
		}
		catch (SessionException e) {
			throw new SessionRuntimeException(e);
		}
	}

	public int getMode() {
		return session.getMode();
	}

	public void setMode(int mode) {
		try {
			session.setMode(mode);
		}
		catch (SessionException e) {
			throw new SessionRuntimeException(e);
		}
	}

	public String resolveName(String name) {
		try {
			// The name is resolved by the session; this method adds only the exception wrapping.
			return session.resolveName(name);
		} catch (SessionException e) {
			throw new SessionRuntimeException(e);
		}
	}

	// OPERATIONS =============================================================

	public void openSession() {
		try {
			session.openSession();
		}
		catch (SessionException e) {
			throw new SessionRuntimeException(e);
		}
	}

	public void closeSession() {
		try {
			session.closeSession();
		}
		catch (SessionException e) {
			throw new SessionRuntimeException(e);
		}
	}

	public void startTransfer() {
		try {
			session.startTransfer();
		}
		catch (SessionException e) {
			throw new SessionRuntimeException(e);
		}

	}

	public void finishTransfer() {
		try {
			session.finishTransfer();
		}
		catch (SessionException e) {
			throw new SessionRuntimeException(e);
		}
	}

	public void setOutputStream(OutputStream out) {
		try {
			session.setOutputStream(out);
		}
		catch (SessionException e) {
			throw new SessionRuntimeException(e);
		}
	}

	public void setInputStream(InputStream in) {
		try {
			session.setInputStream(in);
		}
		catch (SessionException e) {
			throw new SessionRuntimeException(e);
		}
	}

	public void flushSession() {
		try {
			// Of all the operations, only flushSession checks for a null session; in that case it
			// does nothing.
			if (session != null) session.flush();
		}
		catch (SessionException e) {
			throw new SessionRuntimeException(e);
		}
	}

	// SINK ===================================================================

	public void onEnd(int code) {
		// Each sink method forwards its arguments unchanged and only when a listener is set.
		if (this.listener != null) {
			listener.onEnd(code);
		}
	}

	public void onText(int code, String text) {
		if (this.listener != null) {
			listener.onText(code, text);
		}
	}

	public void onStart(int code) {
		if (this.listener != null) {
			listener.onStart(code);
		}
	}

	public void onBlock(int code, long position, int length, byte[] data) {
		if (this.listener != null) {
			// The data array is handed on as received, together with its position and length.
			listener.onBlock(code, position, length, data);
		}
	}
}
