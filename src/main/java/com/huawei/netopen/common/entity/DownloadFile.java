/*
 * Immutable FileInfo holding a single file path. The constructor rejects a null path with
 * IllegalArgumentException, so getFilePath never returns null.
 */
package com.huawei.netopen.common.entity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

public class DownloadFile implements FileInfo {
    @NonNull
    private final String filePath;

    @Keep
    public DownloadFile(@NonNull String filePath) {
        if (filePath == null)
            throw new IllegalArgumentException("filePath is marked non-null but is null");
        this.filePath = filePath;
    }

    @Override
    @NonNull
    @Keep
    public String getFilePath() {
        return this.filePath;
    }
}
