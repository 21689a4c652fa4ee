package com.huawei.hms.petalspeed.speedtest.common.utils;

import android.content.Context;

import java.io.File;

/**
 * Directories of the speed test in the app's external files (internal files when there is no
 * external storage).
 */
public final class FileUtil {
    private FileUtil() {
    }

    /**
     * The named directory, made if missing; null without a context.
     */
    public static File getExternalFile(String dirName) {
        Context context = ContextHolder.getContext();
        if (context == null) {
            return null;
        }
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, dirName);
        if (!dir.exists() && !dir.mkdirs()) {
            return dir;
        }
        return dir;
    }

    /**
     * Deletes the directory and all in it; true when nothing is left.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else if (!child.delete()) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
}
