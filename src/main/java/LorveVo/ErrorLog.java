/*
 * The host's error log, given to ExtensionLoader to record lookup failures.
 */
package LorveVo;

public interface ErrorLog
{
    void error(String message, Throwable error);
}
