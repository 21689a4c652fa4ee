/*
 * Logging sink with debug, info, warn and error levels, each taking a tag and a message.
 */
package unnamed;

public interface LogPrinter {
    public void debug(String tag, String msg);

    public void info(String tag, String msg);

    public void warn(String tag, String msg);

    public void error(String tag, String msg);
}
