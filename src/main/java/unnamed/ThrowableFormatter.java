package unnamed;

/**
 * Text of a throwable for the log: its class, message and stack frames, then those of its causes.
 */
public final class ThrowableFormatter {
    private ThrowableFormatter() {
    }

    /**
     * Null gives "".
     */
    public static String format(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringBuilder str = new StringBuilder();
        for (Throwable t = throwable; t != null; t = t.getCause() == t ? null : t.getCause()) {
            if (t != throwable) {
                str.append("Caused by: ");
            }
            str.append(t).append(System.lineSeparator());
            for (StackTraceElement element : t.getStackTrace()) {
                str.append("\tat ").append(element).append(System.lineSeparator());
            }
        }
        return str.toString();
    }
}
