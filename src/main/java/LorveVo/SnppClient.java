/*
 * Sends pages over SNPP on top of LineProtocolClient. Public calls map to numbered actions that
 * runAction executes one at a time under stateLock: connect opens the socket and sends optional
 * LOGI and CALL, send connects if needed and then issues PAGE, the message and SEND, disconnect
 * sends QUIT, reset clears the page fields, and sendCustom sends a stored command. Every command
 * goes through sendCommand, which reads replies until a final or error code. Connection events,
 * traces and errors go to the ClientListener when one is set.
 */
package LorveVo;

public class SnppClient extends LineProtocolClient
{
    /**
     * 0 while idle, otherwise the code of the running action: 1 connect, 2 disconnect, 3 send, 4
     * reset, 5 custom command. Read and written under stateLock in runAction.
     */
    private int actionState = 0;
    private String pendingCommand = "";
    private String callId = "";
    private String loginId = "";
    private String message = "";
    private String pagerId = "";

    /**
     * When true a page goes out with one MESS command; when false it goes as a DATA block.
     */
    private boolean singleLineMode = false;
    private ClientListener listener = null;


  public SnppClient(Object eventTarget, Object owner)
  {
    super(eventTarget, owner);
    // The first argument doubles as the listener when it implements ClientListener; setListener
    // can replace it later.
    if (eventTarget instanceof ClientListener)
      this.listener = (ClientListener)eventTarget;
    applySettings(defaultSettings);
    setSynchronous(true);
    // An EncodeException from setting the default port is dropped, so construction still
    // completes.
    try
    {
      setRemotePort(444);
    }
    catch (EncodeException e)
    {
    }
    resetState();
  }

  @Override
  public void setListener(Object listener)
  {
    if (listener instanceof ClientListener)
      this.listener = (ClientListener)listener;
    super.setListener(listener);
  }


  @Override
  protected String config(ConfigSetting c)
  {
    // Handles two settings itself and hands every other name to the superclass. A query returns
    // the current value as text, for example "true" for SingleLineMessage; a set stores the value
    // and returns an empty string.
    if (c.nameEquals("SingleLineMessage"))
    {
      if (c.isQuery( ))
        return singleLineMode + "";
      else
        singleLineMode = c.booleanValue();
    }
    else if (c.nameEquals("LoginId"))
    {
      if (c.isQuery( ))
        return loginId;
      else
        loginId = c.stringValue();
    }
    else
      return super.config(c);
    return "";
  }

  public void connect()
       throws EncodeException
  {
    performAction(1);
  }

  @Override
  public void disconnect()
       throws EncodeException
  {
    performAction(2);
  }

  public void reset()
       throws EncodeException
  {
    performAction(4);
  }

  public void send()
       throws EncodeException
  {
    performAction(3);
  }

  void sendCommand(String command)
       throws EncodeException
  {
    if (command != null)
      trace(0, command);

    sendCommandLine(command, "\r\n");

    boolean error = false;
    // Reads replies until one ends the command: a leading 1 reads on, a 2 ends it unless the reply
    // starts with 214, a 3, 8 or 9 also ends it, and anything else or an empty reply throws 321
    // with the reply text. For example a 250 returns at once, while 214 followed by 250 returns on
    // the second reply.
    while (true)
    {
      trace(1, lastReply);
      if (lastReply.length() > 0)
      {
        switch (lastReply.charAt(0))
        {
          case '1':
            break;

          case '2':
            // a 214 reply is followed by more lines
            if (lastReply.startsWith("214"))
              break;
            return;

          case '3':
          case '8':
          case '9':
            return;

          default:
            error = true;
        }
      }
      else
        error = true;

      if (error)
        throw new EncodeException(321, "SNPP protocol error. " + lastReply + ".");

      readNextReply();
    }
  }

  private void sendPageMessage()
       throws EncodeException
  {
    // Fails with 324 before any command when no pager id is set; an empty message is still sent.
    if (pagerId.length() == 0)
      throw new EncodeException(324, "Please specify a pagerId.");
    sendCommand("PAGE " + pagerId);

    // single-line messages go with MESS, others as a DATA block ended by a lone dot
    if (singleLineMode)
      sendCommand("MESS " + message);
    else
    {
      sendCommand("DATA");
      // sendCommandLine adds another CRLF, so a message "Hi" goes out as "Hi", CRLF, ".", CRLF,
      // the lone dot ending the block.
      sendCommand(message + "\r\n.");
    }

    sendCommand("SEND");
  }

  /**
   * Clears the per-page values only; loginId and singleLineMode survive a reset.
   */
  private void resetState()
  {
    pagerId = "";
    message = "";
    callId = "";
    pendingCommand = "";
  }

  private void openConnection()
       throws EncodeException
  {
    // Does nothing when already connected, so send can call it before every page and reuse an open
    // session.
    if (!isConnected())
    {
      trace(2, "Connecting to SNPP server.");
      openSocket();

      try
      {
        // No command is traced for null; the reply loop then judges the reply that follows, and
        // LOGI and CALL go out only for non-empty ids.
        sendCommand( null);

        if (loginId.length() > 0)
          sendCommand("LOGI " + loginId);

        if (callId.length() > 0)
          sendCommand("CALL " + callId);
      }
      catch (EncodeException exception)
      {
        // Any failure during the greeting or login closes the connection, drops a failure of that
        // close, and rethrows the first error.
        try
        {
          closeConnection();
        }
        catch (EncodeException exception1)
        {
        }

        throw exception;
      }
    }
  }

  private void closeConnection()
       throws EncodeException
  {
    if (isConnected())
    {
      try
      {
        trace(2, "Forcing disconnection from SNPP server.");
        sendCommand("QUIT");
      }
      finally
      {
        // The connection is marked closed even if QUIT fails, and the QUIT error still propagates.
        setConnected(false);
      }
    }
  }

    public boolean isIdle( )
    {
        return actionState == 0;
    }

    public void performAction( int action )
      throws EncodeException
    {
        runAction( action );
    }

    private void runAction( int action )
      throws EncodeException
    {
        // Action 0 interrupts whatever runs, skipping both the lock and the busy check.
        if( action == 0 )
        {
            interruptAction( );
            return;
        }

        synchronized( stateLock )
        {
            // Only one action at a time: a call while actionState is non-zero fails with 323
            // instead of waiting.
            if (actionState != 0)
                throw new EncodeException(323, "Busy performing current action.");
            prepareAction( );
            actionState = action;
        }

        try
        {
            switch( action )
            {
                case 1:
                    openConnection( );
                    break;

                case 2:
                    closeConnection( );
                    break;

                case 3:
                    openConnection( );
                    sendPageMessage( );
                    break;

                case 4:
                    resetState( );
                    break;

                case 5:
                    if( pendingCommand.length( ) > 0 )
                        sendCommand( pendingCommand );
                    break;
            }
        }
        finally
        {
            synchronized( stateLock )
            {
                try
                {
                    // After the action, a pending error with code 201 first drops the connection,
                    // ignoring a failure of that drop, and then the pending error is raised. The
                    // inner finally makes the client idle and ends the action even when raising
                    // throws.
                    if( pendingError != null )
                    {
                        if( pendingError.getCode( ) ==  201 )
                        {
                            try
                            {
                                dropConnection( false, false );
                            }
                            catch( EncodeException _ex )
                            {
                            }
                        }
                        raisePendingError( );
                    }
                }
                finally
                {
                    actionState = 0;
                    endAction( );
                }
            }
        }
    }

    public String getResponse( )
    {
        return getRemoteHost( );
    }

    public void sendRaw( String command )
      throws EncodeException
    {
      try
      {
        setRemoteHost( command );
      }
      catch( EncodeException ex )
      {
        throw ex;
      }

    }

    public int getResultCode( )
    {
        return getRemotePort( );
    }

    public void setTimeout( int timeout )
      throws EncodeException
    {
        setRemotePort( timeout );
    }

    public String getPagerId( )
    {
        return pagerId;
    }

    public void setPagerId( String value )
    {
        // Null is stored as an empty string here and in the other setters, so later length checks
        // never meet null.
        pagerId = value == null ?  "" : value;
    }

    public String getMessage( )
    {
        return message;
    }

    public void setMessage( String value )
    {
        message = value == null ?  "" : value;
    }

    public String getCallId( )
    {
        return callId;
    }

    public void setCallId( String value )
    {
        callId = value == null ?  "" : value;
    }

    public void sendCustom( String command )
      throws EncodeException
    {
        // A null or empty command makes action 5 send nothing.
        pendingCommand = command == null ?  "" : command;
        runAction( 5 );
    }

    @Override
    public void onConnectionStatus( String command, int code, String details, String responseString )
    {
        if( listener != null )
            listener.onConnectionStatus( command, code, details );
    }

    @Override
    public void onConnected( int resultCode, String details )
    {
        // A non-zero result code is passed on through reportError as error 322; the disconnect
        // handler below does the same.
        if( resultCode ==  0 )
            trace( 2, "Connected.");
        else
        {
            reportError( new EncodeException( 322, "Error communicating with server." ) );
            return;
        }
    }

    @Override
    public void onDisconnected( int resultCode, String details )
    {
        if( resultCode ==  0 )
            trace( 2, "Disconnected.");
        else
        {
            reportError( new EncodeException( 322, "Error communicating with server." ) );
            return;
        }
    }

    @Override
    public void trace( int id, String message )
    {
        if( listener != null )
            listener.onTrace( id, message );
    }

    @Override
    public void onError( int type, String message )
    {
        if( listener != null )
            listener.onError( type, message );
    }

}
