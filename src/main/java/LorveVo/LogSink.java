package LorveVo;

/**
 * The interface for logging output.
 */
public interface LogSink {
  /**
   * Logs a message.
   *
   * @param message what to log
   * @param flag    what kind of log entry
   */
  public void log( String message, int flag );
}
