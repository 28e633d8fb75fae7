/*
 * Common base of the parsers. It holds the output object the caller hands in and sends log lines to
 * it when it is a LogSink (flag 0 for errors, 1 info, 2 debug, 3 verbose); dispose releases it.
 */
package LorveVo;

public class ParserBase {
  protected Object output;

  public ParserBase(Object output) {
    this.output = output;
  }

  public void dispose(boolean internal) {
    output = null;
  }

  protected void log(String message, int flag) {
    if (output instanceof LogSink)
      ((LogSink)output).log(message, flag);
  }

  protected void logInfo(String message) {
    log(message, 1);
  }

  protected void logDebug(String message) {
    log(message, 2);
  }

  protected void logVerbose(String message) {
    log(message, 3);
  }

  /** Fills a MessageFormat pattern ("{0}"). */
  protected String format(String pattern, Object... args) {
    return ErrorFactory.format(pattern, args);
  }

  protected String formatText(String pattern, Object... args) {
    return format(pattern, args);
  }
}
