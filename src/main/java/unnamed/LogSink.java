/*
 * Receives log text as plain messages or as an error message with its Throwable.
 */
package unnamed;

public interface LogSink
{
    void info(String message);

    void error(String message, Throwable t);

    void log(String message);
}
