/*
 * Plain holder for the link figures of a station device on top of the base additional info: RSSI,
 * upload and download link speed, radio band and uplink type. It has only getters and setters and
 * adds nothing to Parcel handling, so these five fields are not written to a parcel by any code in
 * this class.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

/**
 * SegmentTestAdditionalInfoSTA
 *
 */
public class SegmentTestAdditionalInfoSTA extends SegmentTestAdditionalInfo {
    /**
     * Kept as text, not a number, so no range or unit check is applied on set.
     */
    private String downloadLinkSpeed;

    /**
     * Also a raw string, so parsing it into a signal level is left to the caller.
     */
    private String rssi;

    private SegmentTestDeviceRadioType segmentTestDeviceRadioType;

    private SegmentTestDeviceUpLinkType segmentTestDeviceUpLinkType;

    private String uploadLinkSpeed;

    public String getDownloadLinkSpeed() {
        return downloadLinkSpeed;
    }

    public String getRssi() {
        return rssi;
    }

    public SegmentTestDeviceRadioType getSegmentTestDeviceRadioType() {
        return segmentTestDeviceRadioType;
    }

    public SegmentTestDeviceUpLinkType getSegmentTestDeviceUpLinkType() {
        return segmentTestDeviceUpLinkType;
    }

    public String getUploadLinkSpeed() {
        return uploadLinkSpeed;
    }

    public void setDownloadLinkSpeed(String downloadLinkSpeed) {
        this.downloadLinkSpeed = downloadLinkSpeed;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public void setSegmentTestDeviceRadioType(SegmentTestDeviceRadioType segmentTestDeviceRadioType) {
        this.segmentTestDeviceRadioType = segmentTestDeviceRadioType;
    }

    public void setSegmentTestDeviceUpLinkType(SegmentTestDeviceUpLinkType segmentTestDeviceUpLinkType) {
        this.segmentTestDeviceUpLinkType = segmentTestDeviceUpLinkType;
    }

    public void setUploadLinkSpeed(String uploadLinkSpeed) {
        this.uploadLinkSpeed = uploadLinkSpeed;
    }
}
