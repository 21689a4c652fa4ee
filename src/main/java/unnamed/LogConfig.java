package unnamed;

import android.content.Context;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Settings of the app's log files: whether they are written, the folder, the file name prefix,
 * the size of one file and how many files are kept, and which exceptions are logged without
 * their message. Nothing is written until a folder is set (init or setLogDir).
 */
public final class LogConfig {
    private static final int BYTES_PER_MB = 1024 * 1024;

    private static final LogConfig INSTANCE = new LogConfig();

    private boolean enabled = true;

    private String logDir;

    private String logFileName = "app";

    private long maxFileSize = 5L * BYTES_PER_MB;

    private int maxFileCount = 5;

    private final Set<Class<? extends Throwable>> ignoredExceptions = new HashSet<>();

    private LogConfig() {
    }

    public static LogConfig getInstance() {
        return INSTANCE;
    }

    /**
     * True when log files are written: logging is on and a folder is set.
     */
    public static boolean isEnabled() {
        return INSTANCE.isLogEnabled();
    }

    /**
     * Writes the logs to the "log" folder of the app's files directory.
     */
    public LogConfig init(Context context) {
        return setLogDir(new File(context.getFilesDir(), "log").getAbsolutePath());
    }

    public synchronized boolean isLogEnabled() {
        return enabled && logDir != null;
    }

    public synchronized LogConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public synchronized String getLogDir() {
        return logDir;
    }

    public synchronized LogConfig setLogDir(String logDir) {
        this.logDir = logDir;
        return this;
    }

    public synchronized String getLogFileName() {
        return logFileName;
    }

    public synchronized LogConfig setLogFileName(String logFileName) {
        this.logFileName = logFileName;
        return this;
    }

    /**
     * The size in bytes above which a new file is started.
     */
    public synchronized long getMaxFileSize() {
        return maxFileSize;
    }

    public synchronized LogConfig setMaxFileSizeMb(double maxFileSizeMb) {
        this.maxFileSize = (long) (maxFileSizeMb * BYTES_PER_MB);
        return this;
    }

    public synchronized int getMaxFileCount() {
        return maxFileCount;
    }

    public synchronized LogConfig setMaxFileCount(int maxFileCount) {
        this.maxFileCount = maxFileCount;
        return this;
    }

    /**
     * Exceptions of this class or its subclasses are logged by class and stack only, without
     * their message.
     */
    public synchronized LogConfig addIgnoredException(Class<? extends Throwable> exClz) {
        ignoredExceptions.add(exClz);
        return this;
    }

    /**
     * False for an exception of an ignored class, whose message must not reach the log.
     */
    public synchronized boolean isExceptionLoggable(Throwable throwable) {
        for (Class<? extends Throwable> exClz : ignoredExceptions) {
            if (exClz.isInstance(throwable)) {
                return false;
            }
        }
        return true;
    }
}
