package com.huawei.netopen.common.entity;

import unnamed.Keep2;
import unnamed.NonNull2;

public class UploadFile implements FileInfo {
    @NonNull2
    private final String filePath;

    @Keep2
    public UploadFile(@NonNull2 final String filePath) {
        if (filePath == null) {
            throw new IllegalArgumentException("filePath is marked non-null but is null");
        }
        this.filePath = filePath;
    }

    @Override
    @NonNull2
    @Keep2
    public String getFilePath() {
        return filePath;
    }
}
