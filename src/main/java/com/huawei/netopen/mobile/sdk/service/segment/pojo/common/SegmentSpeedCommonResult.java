package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownLoadStatus;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UpLoadStatus;

import unnamed.ApiName;

/**
 * Byte counts, speeds, error codes and report time are kept as raw strings and never parsed here.
 * Only the two statuses are typed. ApiName keys spell DownLoad and UpLoad with a capital L, unlike
 * the Java names. SegmentSpeedProcessResult.SegmentSpeedProcessInfo extends this class and adds
 * only a serial number.
 */
public class SegmentSpeedCommonResult {

    private String downloadBytes;
    private String downloadErrorCode;
    private DownLoadStatus downloadStatus;
    private String downloadSpeed;
    private String reportTime;
    private String uploadBytes;
    private String uploadErrorCode;
    private UpLoadStatus uploadStatus;
    private String uploadSpeed;

    public String getDownloadBytes() {
        return downloadBytes;
    }

    public String getDownloadErrorCode() {
        return downloadErrorCode;
    }

    public DownLoadStatus getDownloadStatus() {
        return downloadStatus;
    }

    public String getDownloadSpeed() {
        return downloadSpeed;
    }

    public String getReportTime() {
        return reportTime;
    }

    public String getUploadBytes() {
        return uploadBytes;
    }

    public String getUploadErrorCode() {
        return uploadErrorCode;
    }

    public UpLoadStatus getUploadStatus() {
        return uploadStatus;
    }

    public String getUploadSpeed() {
        return uploadSpeed;
    }

    @ApiName(name = "DownLoadBytes")
    public void setDownloadBytes(String downloadBytes) {
        this.downloadBytes = downloadBytes;
    }

    @ApiName(name = "DownLoadErrorCode")
    public void setDownloadErrorCode(String downloadErrorCode) {
        this.downloadErrorCode = downloadErrorCode;
    }

    @ApiName(name = "DownLoadSpeed")
    public void setDownloadSpeed(String downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    @ApiName(name = "DownLoadStatus")
    public void setDownloadStatus(DownLoadStatus downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    @ApiName(name = "ReportTime")
    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    @ApiName(name = "UpLoadBytes")
    public void setUploadBytes(String uploadBytes) {
        this.uploadBytes = uploadBytes;
    }

    @ApiName(name = "UpLoadErrorCode")
    public void setUploadErrorCode(String uploadErrorCode) {
        this.uploadErrorCode = uploadErrorCode;
    }

    @ApiName(name = "UpLoadSpeed")
    public void setUploadSpeed(String uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
    }

    @ApiName(name = "UpLoadStatus")
    public void setUploadStatus(UpLoadStatus uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
}
