/*
 * The base of a client that speaks a line-based text protocol over TCP: it connects to the remote
 * host and port, writes command lines and reads reply lines into lastReply, keeps the first error
 * of an action as pendingError and applies "Name=Value" settings through config. Subclasses run
 * their actions under stateLock and receive connection, trace and error events through the hooks.
 */
package LorveVo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

public abstract class LineProtocolClient
{
    protected Object stateLock = new Object();
    protected EncodeException pendingError = null;
    protected String lastReply = "";

    /**
     * Settings a subclass applies in its constructor, one "Name=Value" a line.
     */
    protected String defaultSettings = "";

    private String remoteHost = "";
    private int remotePort = 0;

    /**
     * Seconds to wait for the connection and for each reply line.
     */
    private int timeout = 60;
    private Socket socket = null;
    private BufferedReader reader = null;
    private Writer writer = null;

    public LineProtocolClient(Object eventTarget, Object owner)
    {
    }

    public abstract void onConnectionStatus(String event, int code, String details, String response);

    public abstract void onConnected(int resultCode, String details);

    public abstract void onDisconnected(int resultCode, String details);

    public abstract void trace(int direction, String message);

    public abstract void onError(int code, String message);

    /**
     * Subclasses keep a listener of their own type; the base has none.
     */
    public void setListener(Object listener)
    {
    }

    /**
     * Actions always run on the caller's thread; there is no other mode.
     */
    public void setSynchronous(boolean synchronous)
    {
    }

    public void applySettings(String settings)
    {
        if (settings != null)
            for (String line : settings.split("\n"))
                if (line.trim().length() > 0)
                    config(line.trim());
    }

    public String config(String setting)
    {
        return config(new ConfigSetting(setting));
    }

    protected String config(ConfigSetting c)
    {
        if (!c.nameEquals("Timeout"))
            throw new IllegalArgumentException("Unknown setting: " + c.getName());
        if (c.isQuery())
            return timeout + "";
        timeout = c.intValue();
        return "";
    }

    public String getRemoteHost()
    {
        return remoteHost;
    }

    public void setRemoteHost(String host)
         throws EncodeException
    {
        remoteHost = host == null ? "" : host;
    }

    public int getRemotePort()
    {
        return remotePort;
    }

    public void setRemotePort(int port)
         throws EncodeException
    {
        remotePort = port;
    }

    public boolean isConnected()
    {
        return socket != null && !socket.isClosed();
    }

    protected void setConnected(boolean connected)
         throws EncodeException
    {
        if (connected)
            openSocket();
        else
            dropConnection(true, true);
    }

    /**
     * Connects to the remote host and port. A failure is reported through onConnected with a
     * non-zero code before it is thrown.
     */
    protected void openSocket()
         throws EncodeException
    {
        if (remoteHost.length() == 0)
            throw new EncodeException(103, "No remote host specified.");
        Socket s = new Socket();
        try
        {
            s.connect(new InetSocketAddress(remoteHost, remotePort), timeout * 1000);
            s.setSoTimeout(timeout * 1000);
            reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            writer = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.ISO_8859_1);
        }
        catch (IOException e)
        {
            try
            {
                s.close();
            }
            catch (IOException e1)
            {
            }
            onConnected(1, e.getMessage());
            throw new EncodeException(e);
        }
        socket = s;
        onConnected(0, "");
        onConnectionStatus("Connected", 0, remoteHost + ":" + remotePort, "");
    }

    /**
     * Writes the command and the line end unless the command is null, then reads one reply line.
     */
    protected void sendCommandLine(String command, String eol)
         throws EncodeException
    {
        if (!isConnected())
            throw new EncodeException(101, "Not connected.");
        if (command != null)
        {
            try
            {
                writer.write(command + eol);
                writer.flush();
            }
            catch (IOException e)
            {
                dropConnection(true, false);
                throw new EncodeException(e);
            }
        }
        readNextReply();
    }

    /**
     * Reads the next reply line into lastReply; the end of the stream gives an empty line. A timeout
     * becomes the pending error 201.
     */
    protected void readNextReply()
         throws EncodeException
    {
        try
        {
            String line = reader.readLine();
            lastReply = line == null ? "" : line;
        }
        catch (SocketTimeoutException e)
        {
            reportError(new EncodeException(201, "Timeout waiting for the server."));
            throw pendingError;
        }
        catch (IOException e)
        {
            dropConnection(true, false);
            throw new EncodeException(e);
        }
    }

    /**
     * Closes the socket; with notify, onDisconnected and onConnectionStatus follow, with the code 0
     * when the close was graceful and 1 when the connection was lost.
     */
    protected void dropConnection(boolean notify, boolean graceful)
         throws EncodeException
    {
        Socket s = socket;
        socket = null;
        if (s == null)
            return;
        try
        {
            s.close();
        }
        catch (IOException e)
        {
        }
        if (notify)
        {
            onDisconnected(graceful ? 0 : 1, graceful ? "" : "Connection lost.");
            onConnectionStatus("Disconnected", graceful ? 0 : 1, remoteHost + ":" + remotePort, "");
        }
    }

    public void disconnect()
         throws EncodeException
    {
        dropConnection(true, true);
    }

    protected void prepareAction()
         throws EncodeException
    {
        pendingError = null;
    }

    /**
     * Nothing is left to finish after an action on the caller's thread.
     */
    protected void endAction()
         throws EncodeException
    {
    }

    /**
     * Closes the connection under a running action, whose next read or write then fails.
     */
    protected void interruptAction()
         throws EncodeException
    {
        dropConnection(true, true);
    }

    /**
     * Keeps the first error of the running action and passes each one to onError.
     */
    protected void reportError(EncodeException error)
    {
        if (pendingError == null)
            pendingError = error;
        onError(error.getCode(), error.getMessage());
    }

    protected void raisePendingError()
         throws EncodeException
    {
        EncodeException error = pendingError;
        pendingError = null;
        if (error != null)
            throw error;
    }
}
