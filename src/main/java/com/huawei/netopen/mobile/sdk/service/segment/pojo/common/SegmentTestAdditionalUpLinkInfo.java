/*
 * Carries one device's uplink figures (RSSI, upload and download speed, uplink type) as a
 * Parcelable. CREATOR rebuilds instances through the protected Parcel constructor, which must read
 * fields in exactly the order writeToParcel wrote them. describeContents returns 0 because no file
 * descriptors are written.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SegmentTestAdditionalUpLinkInfo
 *
 */
public class SegmentTestAdditionalUpLinkInfo implements Parcelable {
    /**
     * create SegmentTestAdditionalUpLinkInfo object
     */
    public static final Creator<SegmentTestAdditionalUpLinkInfo> CREATOR = new Creator<SegmentTestAdditionalUpLinkInfo>() {
        @Override
        public SegmentTestAdditionalUpLinkInfo createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, so any field added later must be added to both
            // that constructor and writeToParcel at the same position.
            return new SegmentTestAdditionalUpLinkInfo(in);
        }

        @Override
        public SegmentTestAdditionalUpLinkInfo[] newArray(int size) {
            return new SegmentTestAdditionalUpLinkInfo[size];
        }
    };

    private String downloadLinkSpeed;

    private String rssi;

    private SegmentTestDeviceUpLinkType upLinkType;

    private String uploadLinkSpeed;

    /**
     * SegmentTestAdditionalUpLinkInfo
     */
    public SegmentTestAdditionalUpLinkInfo() {
    }

    /**
     * Reads rssi, upload speed, download speed, then uplink type, matching writeToParcel. The first
     * three are strings, so changing the order on one side alone fails silently and swaps values.
     */
    protected SegmentTestAdditionalUpLinkInfo(Parcel in) {
        rssi = in.readString();
        uploadLinkSpeed = in.readString();
        downloadLinkSpeed = in.readString();
        // readValue returns whatever writeValue stored, so the cast only succeeds if slot four
        // really holds an uplink type or null. A null type round-trips as null.
        upLinkType = (SegmentTestDeviceUpLinkType) in.readValue(SegmentTestAdditionalUpLinkInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDownloadLinkSpeed() {
        return downloadLinkSpeed;
    }

    public String getRssi() {
        return rssi;
    }

    public SegmentTestDeviceUpLinkType getUpLinkType() {
        return upLinkType;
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

    public void setUpLinkType(SegmentTestDeviceUpLinkType upLinkType) {
        this.upLinkType = upLinkType;
    }

    public void setUploadLinkSpeed(String uploadLinkSpeed) {
        this.uploadLinkSpeed = uploadLinkSpeed;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string order here is rssi, upload, download. For example, if the reader swapped the
        // last two, a 100 upload and 300 download would come back reversed with no error.
        dest.writeString(rssi);
        dest.writeString(uploadLinkSpeed);
        dest.writeString(downloadLinkSpeed);
        // writeValue stores the enum as a Serializable value, which also accepts null, so an unset
        // uplink type is allowed.
        dest.writeValue(upLinkType);
    }
}
