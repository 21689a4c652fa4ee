/*
 * Pairs a file path with a storage type of PICTURE or VIDEO; Lombok generates the accessors.
 */
package com.huawei.netopen.common.entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StorageFile {
    public enum StorageType { PICTURE, VIDEO }

    private String filePath;
    private StorageType storageType;

}
