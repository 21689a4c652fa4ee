/*
 * Appends lines to a rotating log file in the directory given by LogConfig. writeLogFile
 * serialises callers on one lock, then isCheckFile chooses the target file and stores it in the
 * static sLogFile. writeLog then rolls over to a new timestamped file once the current one exceeds
 * the size limit, first pruning the oldest files so the folder stays under the configured count.
 * sLogFile is kept between calls and changes only on rollover or when the folder holds no .log
 * file.
 */
package com.huawei.netopen.common.utils.tools;

import com.huawei.netopen.common.utils.file.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;

import unnamed.FileStreams;
import unnamed.LogConfig;

/**
 * 日志文件处理
 *
 */
public final class LogFileUtils {
    private static final String TAG = "LogFileUtils";

    private static final Object OBJECT = new Object();

    private static final int RETURN_ASCII_CODE = 13;

    private static final int NEW_LINE_ASCII_CODE = 10;

    private static File sLogFile;

    private LogFileUtils() {
    }

    private static void copyNewFile() {
        File parentFile = sLogFile.getParentFile();
        if (null == parentFile) {
            Logger.error(TAG, "parentFile is null");
            return;
        }
        File[] files = parentFile.listFiles();
        int fileCounts = 0;
        if (files != null) {
            fileCounts = files.length;
        }
        if (fileCounts > 0) {
            // Sorting newest first puts the oldest files at the end of the array, where they are
            // deleted. Example: a limit of 5 with 6 files deletes indices 5 and 4, leaving 4, so
            // the new file makes 5.
            Arrays.sort(files, (file1, file2) -> Long.compare(file2.lastModified(), file1.lastModified()));
            while (fileCounts >= LogConfig.getInstance().getMaxFileCount()) {
                fileCounts--;
                // Directories at the tail are counted down without being deleted. A failed delete
                // returns early, so writing continues in the oversized current file.
                if (files[fileCounts].isFile() && !files[fileCounts].delete()) {
                    Logger.error(TAG, "Failed to delete the log file, %s", files[fileCounts].getName());
                    return;
                }
            }
            // The new file is only named here; the first write creates it.
            sLogFile = new File(LogConfig.getInstance().getLogDir(),
                    LogConfig.getInstance().getLogFileName() + "_" + System.currentTimeMillis() + ".log");
        }
    }

    private static void dealOverSizeFile(boolean isOverSize) {
        // A file that does not exist yet has length 0, so only an existing file can trigger
        // rollover.
        if (sLogFile.exists() && isOverSize) {
            copyNewFile();
        }
    }

    private static boolean isCheckFile() {
        File loggerFolder = new File(LogConfig.getInstance().getLogDir());
        if (!FileUtil.checkFile(loggerFolder, false)) {
            return false;
        }
        if (!loggerFolder.exists()) {
            Logger.info(TAG, "create logFolder, %s", loggerFolder.mkdirs());
        }
        File[] files = loggerFolder.listFiles();
        // An empty or unlistable folder, or one with no .log file, gets a fresh timestamped name.
        // Otherwise any file already chosen earlier is kept.
        if (files == null || files.length == 0 || !isContainLogFile(files)) {
            sLogFile = new File(LogConfig.getInstance().getLogDir(),
                    LogConfig.getInstance().getLogFileName() + "_" + System.currentTimeMillis() + ".log");
        }
        // This is reached only with a non-null array, because the branch above covers null. The
        // newest file by modification time is adopted, whatever its extension.
        if (sLogFile == null) {
            Arrays.sort(files, (file1, file2) -> Long.compare(file2.lastModified(), file1.lastModified()));
            sLogFile = files[0];
        }
        return FileUtil.checkFile(sLogFile, false);
    }

    private static boolean isContainLogFile(File[] files) {
        return Arrays.stream(files)
                .anyMatch(s -> s.getName()
                        .endsWith(".log"));
    }

    private static void writeLog(String log) {
        // Computed after rollover. A newly rotated file does not exist yet, so it is opened fresh;
        // a kept file is appended.
        dealOverSizeFile(sLogFile.length() > LogConfig.getInstance().getMaxFileSize());
        boolean isAppend = sLogFile.exists();
        try (Writer out = FileStreams.openWriter(sLogFile.getCanonicalPath(), isAppend)) {
            out.write(log);
            // Each entry ends with a carriage return and a line feed (13, 10).
            out.write(RETURN_ASCII_CODE);
            out.write(NEW_LINE_ASCII_CODE);
            out.flush();
        } catch (IOException ex) {
            Logger.error(TAG, "write log IOException");
        }
    }


    public static void writeLogFile(String log) {
        // One lock covers both file selection and writing, so concurrent callers cannot rotate
        // sLogFile or write to it at the same time.
        synchronized (OBJECT) {
            if (isCheckFile()) {
                writeLog(log);
            }
        }
    }

}
