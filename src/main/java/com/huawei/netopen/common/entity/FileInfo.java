package com.huawei.netopen.common.entity;

/**
 * A local file taking part in a transfer.
 */
public interface FileInfo {
    String getFilePath();
}
