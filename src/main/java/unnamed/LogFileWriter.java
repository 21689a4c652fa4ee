package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Appends log lines to the current file in the LogConfig folder. When the file passes the size
 * limit a new one is started, and the oldest files beyond the count limit are deleted. Lines are
 * dropped while LogConfig has logging off or no folder.
 */
public final class LogFileWriter {
    private static final Object LOCK = new Object();

    private static File currentFile;

    private LogFileWriter() {
    }

    public static void appendDebug(String msg) {
        write(format("DEBUG", msg));
    }

    public static void appendInfo(String msg) {
        write(format("INFO", msg));
    }

    public static void appendWarn(String msg) {
        write(format("WARN", msg));
    }

    public static void appendError(String msg) {
        write(format("ERROR", msg));
    }

    /**
     * "[LEVEL][time][thread] --> msg".
     */
    private static String format(String level, String msg) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date());
        return String.format(Locale.ENGLISH, "[%s][%s][%s] --> %s", level, time, Thread.currentThread().getName(), msg);
    }

    /**
     * Appends one line, ended with CR LF.
     */
    public static void write(String line) {
        LogConfig config = LogConfig.getInstance();
        if (!config.isLogEnabled()) {
            return;
        }
        synchronized (LOCK) {
            File file = currentFile(config);
            if (file == null) {
                return;
            }
            try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
                out.write(line);
                out.write("\r\n");
            } catch (IOException e) {
                currentFile = null;
            }
        }
    }

    private static File currentFile(LogConfig config) {
        File dir = new File(config.getLogDir());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        if (currentFile == null || !dir.equals(currentFile.getParentFile())
                || currentFile.length() > config.getMaxFileSize()) {
            deleteOldFiles(dir, config.getMaxFileCount() - 1);
            currentFile = new File(dir, config.getLogFileName() + "_" + System.currentTimeMillis() + ".log");
        }
        return currentFile;
    }

    /**
     * Keeps the newest keep ".log" files of dir and deletes the rest.
     */
    private static void deleteOldFiles(File dir, int keep) {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".log"));
        if (files == null || files.length <= keep) {
            return;
        }
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (int i = Math.max(keep, 0); i < files.length; i++) {
            files[i].delete();
        }
    }
}
