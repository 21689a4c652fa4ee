/*
 * Snapshot of auto-upload progress: how many items are done out of a total, and the fid, type,
 * name and upload time of one file. The upload time is stored as a string and the fid as an int.
 */
package com.huawei.fttr.module.nas.model.entity;

public class AutoUploadInfo {
    /**
     * 已处理完的数量
     */
    private int completedNums;

    /**
     * 文件fid
     */
    private int fid;

    /**
     * 文件类型
     */
    private int fileType;

    /**
     * 文件名
     */
    private String filename;

    /**
     * 总数量
     */
    private int totalNums;

    /**
     * 上传时间
     */
    private String uploadTime;

    /**
     * There is no range check, so completedNums can exceed totalNums, and totalNums can be 0. A
     * caller that computes a ratio must guard against dividing by zero.
     */
    public int getCompletedNums() {
        return completedNums;
    }

    public int getFid() {
        return fid;
    }

    public int getFileType() {
        return fileType;
    }

    public String getFilename() {
        return filename;
    }

    public int getTotalNums() {
        return totalNums;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setCompletedNums(int completedNums) {
        this.completedNums = completedNums;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setTotalNums(int totalNums) {
        this.totalNums = totalNums;
    }

    /**
     * Stores the string as given, with no parsing or format check.
     */
    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }
}
