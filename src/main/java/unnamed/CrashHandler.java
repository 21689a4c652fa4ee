/*
 * Records exceptions that no code catches to log files under the app's external cache directory
 * and keeps at most MAX_LOG_FILES of them. install or initDebug saves the previous default handler
 * and registers this object as the default. uncaughtException then calls the one-argument
 * handleException, which formats the throwable into crashInfo, writes crashInfo to a new file,
 * prunes the oldest files and ends the process. The Context overload writes and prunes the same
 * way but leaves the process running. getLogFolderPath is used by both the writer and the pruner,
 * so both work on the same folder.
 */
package unnamed;

import android.content.Context;

import com.huawei.fttr.module.nas.model.paging.NasModule;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 描述信息：自定义错误信息捕获类
 *
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "com.huawei.fttr.module.nas.NasUtil.NasCrashHandler";

    public static final int MAX_LOG_FILES = 10;

    public static final int DELAY_MS = 1000;

    /**
     * Eagerly created shared instance returned by getInstance; crashInfo lives on it, so every
     * handler call writes into the same map.
     */
    public static final CrashHandler INSTANCE = new CrashHandler();

    /**
     * Handler that was the default before install or initDebug. uncaughtException passes the
     * throwable on to it only when handleException returns false, which here happens only for a
     * null throwable.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Only the key "crashLog" is set here, so each crash replaces the previous entry instead of
     * adding a second one.
     */
    public final Map<String, String> crashInfo = new HashMap<>();

    /**
     * Joins the two parts with a colon, e.g. ("java.lang.IllegalStateException: bad", "trace")
     * gives "java.lang.IllegalStateException: bad:trace".
     */
    public static String formatMessage(String msg, String throwMsg) {
        return String.format(Locale.ENGLISH, "%1$s:%2$s", msg, throwMsg);
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the newest MAX_LOG_FILES entries of the log folder: with 13 entries it sorts them
     * oldest first and deletes the first 3. Nothing happens when the folder is missing, cannot be
     * listed, or holds 10 entries or fewer.
     */
    public final void deleteOldLogs() {
        String folderPath = getLogFolderPath();
        File folder = new File(folderPath);
        if (folder.exists()) {
            File[] listFiles = folder.listFiles();
            int files = listFiles == null ? 0 : listFiles.length;
            if (files > MAX_LOG_FILES) {
                // lastModified is read once per file before sorting, so the comparator sees fixed
                // values even if a file changes during the sort.
                final Map<File, Long> ts = new HashMap<>();
                for (int i = 0; i < files; i++) {
                    ts.put(listFiles[i], listFiles[i].lastModified());
                }
                Arrays.sort(listFiles, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        return Long.compare(ts.get(a), ts.get(b));
                    }
                });

                int removeNum = files - MAX_LOG_FILES;
                for (int i = 0; i < removeNum; i++) {
                    File f = listFiles[i];
                    f.delete();
                }
            }
        }
    }

    /**
     * Writes the crash log of a thread's exception and prunes old logs; the process is left to the
     * caller (the app's crash reporter passes uncaught exceptions on afterwards).
     */
    public final boolean handleException(Context context, Thread thread, Throwable throwable) {
        if (null == throwable) {
            return false;
        }
        setCrashLog(formatMessage(LogUtils.truncateAndMask(throwable.toString()),
                LogUtils.formatThrowable(throwable)));
        // Writing before pruning lets the new file count, so 10 old logs plus this one make 11 and
        // the single oldest is removed.
        writeCrashLog();
        deleteOldLogs();
        return true;
    }

    /**
     * Debug builds: this handler takes the exceptions no one catches, after keeping the one that
     * was there.
     */
    public void initDebug(Context context) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void setCrashLog(String ex) {
        crashInfo.put("crashLog", ex);
    }

    public final boolean handleException(final Throwable throwable) {
        if (null == throwable) {
            return false;
        }
        setCrashLog(formatMessage(LogUtils.truncateAndMask(throwable.toString()),
                LogUtils.formatThrowable(throwable)));
        // 保存本次崩溃信息
        writeCrashLog();
        // 删除老的崩溃信息
        deleteOldLogs();
        // 结束当前进程
        android.os.Process.killProcess(android.os.Process.myPid());
        return true;
    }

    /**
     * The returned path always ends in File.separator, so callers append a file name directly. If
     * the external cache dir is unavailable or its canonical path fails, the result is the
     * relative "crash/".
     */
    public final String getLogFolderPath() {
        String folderName = "crash" + File.separator;
        String baseDirectory = null;

        try {
            File cacheDir = NasModule.getInstance().getAppContext().getExternalCacheDir();
            if (cacheDir != null) {
                baseDirectory = cacheDir.getCanonicalPath();
            }
        } catch (IOException e) {
            LogUtils.logInfo(TAG, "getLogFolderPath error");
        }

        if (baseDirectory != null) {
            if (baseDirectory.endsWith(File.separator)) {
                folderName = baseDirectory + folderName;
            } else {
                folderName = baseDirectory + File.separator + folderName;
            }
        }
        return folderName;
    }

    /**
     * Does the same as initDebug. Call it only once: a second call would store this handler itself
     * as defaultHandler.
     */
    public void install() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Returns without writing if the folder fails StorageFileUtils.isValidFile or cannot be created.
     * Write errors are logged and not rethrown.
     */
    public final void writeCrashLog() {
        final StringBuffer sb = new StringBuffer();
        for (final Map.Entry<String, String> entry : crashInfo.entrySet()) {
            final String key = entry.getKey();
            final String value = entry.getValue();
            sb.append(key).append('=').append(value).append(System.lineSeparator());
        }
        String folderName = getLogFolderPath();
        final File folder = new File(folderName);
        if (!StorageFileUtils.isValidFile(folder, false)) {
            return;
        }

        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                LogUtils.logInfo(TAG, "Create directory failed!");
                return;
            }
        }
        // The timestamp gives each crash its own file; deleteOldLogs orders files by modification
        // time, not by this name.
        final String fileName = "nas_crash-" + LocalizedDateUtil.getCompactTimestamp() + ".log";
        String path = folderName + fileName;
        final File outputFile = new File(path);
        if (!StorageFileUtils.isValidFile(outputFile, false)) {
            return;
        }

        try (OutputStream outputStream = NioFileStreams.newOutputStream(outputFile.getCanonicalPath())) {
            outputStream.write(sb.toString().getBytes(StandardCharsets.UTF_8));
            outputStream.flush();
        } catch (FileNotFoundException e) {
            LogUtils.logInfoThrowable(TAG, "not found the file.", e);
        } catch (IOException e) {
            LogUtils.logInfoThrowable(TAG, "an error occured while writing file...", e);
        }
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable throwable) {
        // 处理异常信息
        if (!handleException(throwable) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
            return;
        }
        // This runs only if the process is still alive after handleException; the pause holds the
        // handler for DELAY_MS, one second.
        try {
            TimeUnit.MILLISECONDS.sleep(DELAY_MS);
        } catch (InterruptedException e) {
            LogUtils.logInfoThrowable(TAG, "error : ", e);
        }
    }
}
