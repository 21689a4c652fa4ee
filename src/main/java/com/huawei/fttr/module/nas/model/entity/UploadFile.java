/*
 * Mutable bean for an upload request: the files to send, an upload path, a parent id, two string
 * identifiers and two integer file type values.
 */
package com.huawei.fttr.module.nas.model.entity;

import com.huawei.fttr.module.nas.model.NasFile;

import java.util.List;

public class UploadFile {
    /**
     * This int and fromHomeStorageFileType below start at 0 when never set, so 0 cannot be told
     * apart from an unset value.
     */
    private int fileType;
    private int fromHomeStorageFileType;
    private List<NasFile> nasFileList;
    /**
     * Primitive long, so an unset parent id reads as 0, not null.
     */
    private long parentId;
    /**
     * The string fields and nasFileList stay null until their setters run.
     */
    private String sn;
    private String uploadPath;
    private String uuid;

    public int getFileType() {
        return fileType;
    }

    public int getFromHomeStorageFileType() {
        return fromHomeStorageFileType;
    }

    public List<NasFile> getNasFileList() {
        return nasFileList;
    }

    public long getParentId() {
        return parentId;
    }

    public String getSn() {
        return sn;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public String getUuid() {
        return uuid;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setFromHomeStorageFileType(int fromHomeStorageFileType) {
        this.fromHomeStorageFileType = fromHomeStorageFileType;
    }

    public void setNasFileList(List<NasFile> nasFileList) {
        this.nasFileList = nasFileList;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
