/*
 * Describes one file on a cloud disk: its fid string, name, last modification time, size, type,
 * and download and thumbnail URLs. There are two constructors: one with a fid and one without. The
 * setters can replace every field after construction, including fid.
 */
package com.huawei.fttr.module.nas.model.entity;

/**
 * 云盘文件对象
 */
public class CloudDiskFile {
    /**
     * 文件fid
     */
    private String fid;

    /**
     * 文件名
     */
    private String fileName;

    /**
     * 云盘文件的最后修改时间
     */
    private long modifyTime;

    /**
     * 文件大小
     */
    private long fileSize;

    /**
     * 文件类型
     */
    private int fileType;

    /**
     * 下载地址
     */
    private String downloadUrl;

    /**
     * 缩略图地址
     */
    private String thumbUrl;

    /**
     * Leaves fid null. getFid then returns null until setFid is called, so code that keys or
     * compares files by fid must handle that case.
     */
    public CloudDiskFile(String fileName, long modifyTime, long fileSize,
                         int fileType, String downloadUrl, String thumbUrl) {
        this.fileName = fileName;
        this.modifyTime = modifyTime;
        this.fileSize = fileSize;
        this.fileType = fileType;
        this.downloadUrl = downloadUrl;
        this.thumbUrl = thumbUrl;
    }

    /**
     * Stores all seven values as given; none is checked, and any URL or name may be null.
     */
    public CloudDiskFile(String fid, String fileName, long modifyTime,
                         long fileSize, int fileType, String downloadUrl, String thumbUrl) {
        this.fid = fid;
        this.fileName = fileName;
        this.modifyTime = modifyTime;
        this.fileSize = fileSize;
        this.fileType = fileType;
        this.downloadUrl = downloadUrl;
        this.thumbUrl = thumbUrl;
    }

    /**
     * Returns the URL string as stored, with no check that it is well formed.
     */
    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public String getFid() {
        return this.fid;
    }

    public String getFileName() {
        return this.fileName;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public int getFileType() {
        return this.fileType;
    }

    /**
     * Returns the value exactly as it was stored; this class does not convert its time unit.
     */
    public long getModifyTime() {
        return this.modifyTime;
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
