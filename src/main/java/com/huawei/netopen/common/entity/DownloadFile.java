package com.huawei.netopen.common.entity;

import unnamed.Keep2;
import androidx.annotation.NonNull;

public class DownloadFile implements FileInfo {
    @NonNull
    private final String filePath;

    @Keep2
    public DownloadFile(@NonNull String filePath) {
        // Rejects null at construction, so getFilePath never returns null.
        if (filePath == null)
            throw new IllegalArgumentException("filePath is marked non-null but is null");
        this.filePath = filePath;
    }

    @Override
    @NonNull
    @Keep2
    public String getFilePath() {
        return this.filePath;
    }
}
