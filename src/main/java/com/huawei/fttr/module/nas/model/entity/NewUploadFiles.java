/*
 * Holds the count of newly uploaded files together with the latest upload time, kept as a string;
 * both are plain fields set and read without any checks.
 */
package com.huawei.fttr.module.nas.model.entity;

/**
 * 新增上传文件实体类
 *
 */
public class NewUploadFiles {
    // 上传时间
    private String latestTime;

    // 新增上传文件数量
    private int newlyUploadFiles;

    public String getLatestTime() {
        return latestTime;
    }

    public int getNewlyUploadFiles() {
        return newlyUploadFiles;
    }

    public void setLatestTime(String latestTime) {
        this.latestTime = latestTime;
    }

    public void setNewlyUploadFiles(int newlyUploadFiles) {
        this.newlyUploadFiles = newlyUploadFiles;
    }
}
