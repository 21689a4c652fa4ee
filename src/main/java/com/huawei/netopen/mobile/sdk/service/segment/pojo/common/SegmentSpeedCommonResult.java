/*
 * Holds one set of download and upload readings, each side with a byte count, speed, error code
 * and status, plus a report time. fastjson2 fills it through the setters, whose ApiName keys spell
 * the sides as DownLoad and UpLoad; the getters carry no key.
 * SegmentSpeedProcessResult.SegmentSpeedProcessInfo extends it, so a field added here appears in
 * every entry of that class's result list.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import com.alibaba.fastjson2.annotation.JSONField;

import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownLoadStatus;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UpLoadStatus;


public class SegmentSpeedCommonResult {

    /**
     * Counts, speeds, codes and time are kept as strings exactly as received, and the caller does
     * any numeric parsing and handles its failures.
     */
    private String downloadBytes;
    private String downloadErrorCode;
    /**
     * A missing status key leaves this field null.
     */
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

    /**
     * Each key here spells the direction with a capital L, for example DownLoadBytes for
     * downloadBytes. To rename a key, change it on the setter, because the field and the getter
     * carry none.
     */
    @JSONField(name = "DownLoadBytes")
    public void setDownloadBytes(String downloadBytes) {
        this.downloadBytes = downloadBytes;
    }

    @JSONField(name = "DownLoadErrorCode")
    public void setDownloadErrorCode(String downloadErrorCode) {
        this.downloadErrorCode = downloadErrorCode;
    }

    @JSONField(name = "DownLoadSpeed")
    public void setDownloadSpeed(String downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    @JSONField(name = "DownLoadStatus")
    public void setDownloadStatus(DownLoadStatus downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    @JSONField(name = "ReportTime")
    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    @JSONField(name = "UpLoadBytes")
    public void setUploadBytes(String uploadBytes) {
        this.uploadBytes = uploadBytes;
    }

    @JSONField(name = "UpLoadErrorCode")
    public void setUploadErrorCode(String uploadErrorCode) {
        this.uploadErrorCode = uploadErrorCode;
    }

    @JSONField(name = "UpLoadSpeed")
    public void setUploadSpeed(String uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
    }

    @JSONField(name = "UpLoadStatus")
    public void setUploadStatus(UpLoadStatus uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
}
