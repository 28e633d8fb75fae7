/*
 * Stand-in for an SNPP paging server (RFC 1861), used by the tests and runnable by hand. It answers
 * the commands SnppClient sends, checks that a page has a numeric pager id and a message before SEND,
 * and keeps every line it receives, in order, for the caller to inspect.
 */
package LorveVo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Listens on the loopback address and serves each connection on its own thread, answering SNPP
 * commands with fixed replies while appending every received line to one synchronized list shared
 * by all connections; each connection keeps its own pager id and message, both must be set before
 * SEND succeeds, and a successful SEND clears them.
 */
public class SnppStub
{
    private final ServerSocket server;
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());

    public SnppStub(int port) throws IOException
    {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            try
            {
                while (true)
                {
                    Socket s = server.accept();
                    new Thread(() -> serve(s)).start();
                }
            }
            catch (IOException e)
            {
                // closed by stop()
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int port()
    {
        return server.getLocalPort();
    }

    /** Every line received so far: commands as sent, DATA text lines with leading dots un-stuffed. */
    public List<String> received()
    {
        return received;
    }

    public void stop() throws IOException
    {
        server.close();
    }

    private void serve(Socket s)
    {
        try (s;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
             PrintWriter out = new PrintWriter(s.getOutputStream(), true, StandardCharsets.ISO_8859_1))
        {
            String pager = null, message = null;
            reply(out, "220 SNPP stand-in ready");
            for (String line; (line = in.readLine()) != null;)
            {
                received.add(line);
                String[] parts = line.split(" ", 2);
                String command = parts[0].toUpperCase(), argument = parts.length > 1 ? parts[1].trim() : "";
                switch (command)
                {
                    case "PAGE":
                        if (!argument.matches("[0-9]+"))
                            reply(out, "550 Error, Invalid Pager ID");
                        else
                        {
                            pager = argument;
                            reply(out, "250 Pager ID Accepted");
                        }
                        break;
                    case "MESS":
                        message = argument;
                        reply(out, "250 Message OK");
                        break;
                    case "DATA":
                        reply(out, "354 Begin Input; End with <CRLF>'.'<CRLF>");
                        StringBuilder text = new StringBuilder();
                        for (String data; (data = in.readLine()) != null && !data.equals(".");)
                        {
                            data = data.startsWith("..") ? data.substring(1) : data;
                            received.add(data);
                            text.append(text.length() > 0 ? "\n" : "").append(data);
                        }
                        message = text.toString();
                        reply(out, "250 Message OK");
                        break;
                    // LOGI and CALL get 250 with any argument or none, whereas an RFC 1861 server
                    // checks the login and can answer 550 for an invalid one.
                    case "LOGI":
                    case "CALL":
                        reply(out, "250 OK");
                        break;
                    case "HELP":
                        reply(out, "214 PAGE <pager id>, MESS <text>, DATA, LOGI <login>, CALL <number>");
                        reply(out, "214 SEND, HELP, QUIT");
                        reply(out, "250 End of Help Information");
                        break;
                    case "SEND":
                        if (pager == null || message == null)
                            reply(out, "503 Error, Pager ID or Message Incomplete");
                        else
                        {
                            pager = message = null;
                            reply(out, "250 Message Sent Successfully");
                        }
                        break;
                    case "QUIT":
                        reply(out, "221 OK, Goodbye");
                        return;
                    default:
                        reply(out, "500 Command Not Implemented, Try Again");
                }
            }
        }
        catch (IOException e)
        {
            // the client went away
        }
    }

    private static void reply(PrintWriter out, String line)
    {
        out.print(line + "\r\n");
        out.flush();
    }

    public static void main(String[] args) throws Exception
    {
        SnppStub stub = new SnppStub(Integer.parseInt(args[0]));
        System.out.println("SNPP stand-in listening on 127.0.0.1:" + stub.port());
        Thread.currentThread().join();
    }
}
