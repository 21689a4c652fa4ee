package com.huawei.netopen.common.util;

import android.content.Context;

import com.huawei.netopen.common.utils.tools.Logger;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import unnamed.SdkConfig;

/**
 * File helpers of the SDK layer: closing streams and the folder the SDK saves its files in.
 */
public final class FileUtil {
    private static final String TAG = FileUtil.class.getName();

    private static final String DEFAULT_SAVE_PATH = "linkhome" + File.separator;

    private FileUtil() {
    }

    /**
     * Closes the stream; null is ignored and a failure to close is only logged.
     */
    public static void closeIoStream(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Logger.error(TAG, "closeIoStream IOException");
        }
    }

    /**
     * The app's external cache folder ending in a separator, e.g. ".../cache/", so a file name can
     * be appended. Without a context or that folder, "linkhome/" is returned.
     */
    public static String getAppSavePath(SdkConfig sdkConfig) {
        Context context = sdkConfig == null ? null : sdkConfig.getAppContext();
        File cacheDir = context == null ? null : context.getExternalCacheDir();
        if (cacheDir == null) {
            return DEFAULT_SAVE_PATH;
        }
        try {
            String dataDir = cacheDir.getCanonicalPath();
            return dataDir.endsWith(File.separator) ? dataDir : dataDir + File.separator;
        } catch (IOException e) {
            Logger.error(TAG, "getAppSavePath IOException");
            return DEFAULT_SAVE_PATH;
        }
    }
}
