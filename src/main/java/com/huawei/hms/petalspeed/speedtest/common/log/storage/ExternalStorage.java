package com.huawei.hms.petalspeed.speedtest.common.log.storage;

import android.content.Context;

import com.huawei.hms.petalspeed.speedtest.common.utils.ContextHolder;

import java.io.File;

/**
 * Whether the app's storage can take log files: there must be a context and at least 10 MB free.
 */
public final class ExternalStorage {
    private static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    private static final ExternalStorage INSTANCE = new ExternalStorage();

    private ExternalStorage() {
    }

    public static ExternalStorage getInstance() {
        return INSTANCE;
    }

    public boolean checkStorageValid() {
        Context context = ContextHolder.getContext();
        if (context == null) {
            return false;
        }
        File dir = context.getFilesDir();
        return dir != null && dir.getUsableSpace() >= MIN_FREE_BYTES;
    }
}
