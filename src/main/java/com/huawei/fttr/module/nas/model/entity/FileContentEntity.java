/*
 * Pairs a file module flag with the FileInfo list grouped under it; both are final and set once in
 * the constructor.
 */
package com.huawei.fttr.module.nas.model.entity;

import com.huawei.fttr.module.nas.model.database.entity.FileInfo;

import java.util.List;

/**
 * 按照文件类型分组的结果类
 *
 */
public class FileContentEntity {
    /**
     * 文件模块标志
     */
    private final int fileModuleFlag;

    /**
     * 该类型下的所有文件
     */
    private final List<FileInfo> entityList;

    public FileContentEntity(int fileModuleFlag, List<FileInfo> entityList) {
        this.fileModuleFlag = fileModuleFlag;
        // Keeps the caller's list reference, so changes made to that list show through
        // getEntityList.
        this.entityList = entityList;
    }

    public List<FileInfo> getEntityList() {
        return entityList;
    }

    public int getFileModuleFlag() {
        return fileModuleFlag;
    }
}
