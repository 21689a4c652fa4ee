/*
 * Log file helpers that append UTF-8 text to a file, create a file along with its parent
 * directory, cut an oversized file down to its tail, and build log paths under the app's files
 * directory. shrink is synchronized on the class, but appendFile is not, so the two can run on the
 * same path at once.
 */
package com.huawei.hms.petalspeed.speedtest.common.log.utils;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.petalspeed.speedtest.common.CharSequenceBuilder;
import com.huawei.hms.petalspeed.speedtest.common.utils.ContextHolder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

public class LogFileUtils {
    public static final String TAG = "FileUtils";

    /**
     * Returns true only when content and path are non-empty and the write and flush succeed. An
     * IOException is logged and gives false, while a failed close after a good flush still returns
     * true.
     */
    public static boolean appendFile(String content, String filePath) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        boolean success = false;
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(
                    new OutputStreamWriter(new FileOutputStream(filePath, true), StandardCharsets.UTF_8));
            bufferedWriter.write(content);
            bufferedWriter.flush();
            success = true;
        } catch (IOException e) {
            Log.i(TAG, e.getLocalizedMessage());
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
        return success;
    }

    public static File getFile(String filePath) {
        try {
            File file = new File(filePath);
            File parentFile = file.getParentFile();
            if (parentFile == null) {
                Log.e(TAG, "file's parent dir is null");
                return null;
            }
            // Uses mkdir when the grandparent exists and mkdirs otherwise. A failure here is only
            // logged, and createNewFile then throws, so the method returns null.
            if (!parentFile.exists() && (parentFile.getParentFile().exists()
                    ? !parentFile.mkdir()
                    : !parentFile.mkdirs())) {
                Log.e(TAG, "failed when make directory");
            }
            // Returns the file whether it already existed or was just created.
            if (file.exists() || file.createNewFile()) {
                return file;
            }
            Log.e(TAG, "can not create dest file");
            return null;
        } catch (IOException e) {
            Log.e(TAG, "can not create dest file");
            return null;
        }
    }

    /**
     * Runs only when the length is at least limitSize, and then keeps the last keepSize bytes. For
     * example, with limitSize 1000, keepSize 200 and a length of 1200, the read starts at byte
     * 1000 and copies bytes 1000 to 1199. A missing file has length 0, so it returns early
     * whenever limitSize is positive.
     */
    public static synchronized void shrink(String filePath, int limitSize, int keepSize) {
        File file = new File(filePath);
        if (file.length() < limitSize) {
            return;
        }
        // Files longer than Integer.MAX_VALUE are deleted instead of trimmed.
        if (file.length() > 2147483647L) {
            if (!file.delete()) {
                Log.e(TAG, "file delete failed in shrink");
            }
            return;
        }
        Log.i(TAG, "success");
        File tmpFile = new File(filePath + "_tmp");
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            fileOutputStream = new FileOutputStream(tmpFile);
            FileChannel channel = fileInputStream.getChannel();
            // Copy only the last keepSize bytes of the file into the temporary file
            channel.position(file.length() - (long) keepSize);
            // transferFrom reads from the source channel's current position, which is why the
            // position is set first.
            fileOutputStream.getChannel().transferFrom(fileInputStream.getChannel(), 0L, keepSize);
        } catch (IOException e) {
            Log.i(TAG, "appendFile: " + e.getLocalizedMessage());
            // On failure the partial temp file is removed and the original file is left as it was.
            if (tmpFile.exists() && !tmpFile.delete()) {
                Log.e(TAG, "tmp file delete failed in shrink");
            }
            return;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "error : " + e.getMessage());
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "error : " + e.getMessage());
                }
            }
        }
        // The rename is tried only after the original has been deleted, so the temp file takes the
        // original's name.
        if (tmpFile.exists() && file.delete() && !tmpFile.renameTo(file)) {
            Log.e(TAG, "failed when rename");
        }
    }

    public static String getAppLog() {
        // The log directory sits inside the directory returned by getAppZipLog.
        return ContextHolder.getContext().getFilesDir() + "/found/log";
    }

    public static String getAppZipLog() {
        return ContextHolder.getContext().getFilesDir() + "/found";
    }

    public static String getFilePath(String dirPath, String fileName) {
        File file = new File(dirPath);
        // Creates dirPath if it is missing. A failure is only logged, and the joined path is
        // returned anyway.
        if (!file.exists() && (file.getParentFile().exists() ? !file.mkdir() : !file.mkdirs())) {
            Log.e(TAG, "failed in make directory in getFilePath");
        }
        return CharSequenceBuilder.of(dirPath).append(File.separator).append(fileName).toString();
    }
}
