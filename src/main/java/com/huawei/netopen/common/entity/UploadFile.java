/*
 * Holds the path of a file to upload, as a FileInfo whose path is fixed at construction.
 */
package com.huawei.netopen.common.entity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

public class UploadFile implements FileInfo {
    @NonNull
    private final String filePath;

    @Keep
    public UploadFile(@NonNull final String filePath) {
        if (filePath == null) {
            throw new IllegalArgumentException("filePath is marked non-null but is null");
        }
        this.filePath = filePath;
    }

    @Override
    @NonNull
    @Keep
    public String getFilePath() {
        return filePath;
    }
}
