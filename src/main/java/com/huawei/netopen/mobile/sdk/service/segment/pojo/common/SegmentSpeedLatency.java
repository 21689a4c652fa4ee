/*
 * Holds latency results for the download and upload directions, each with a switch, tool,
 * protocol, status, error code and latency value, plus a list of per-device extra info. fastjson2
 * fills it through the setters, whose ApiName keys spell the directions as DownLoad and UpLoad,
 * and Android moves it between components as a Parcelable. writeToParcel and the Parcel
 * constructor must walk the fields in the same order, because a Parcel stores values by position,
 * not by name.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import com.alibaba.fastjson2.annotation.JSONField;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownLoadLatencyStatus;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownloadLatencyProtocal;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownloadLatencySwitch;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownloadLatencyTool;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UpLoadLatencyStatus;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UploadLatencyProtocal;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UploadLatencySwitch;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UploadLatencyTool;

import java.util.List;


public class SegmentSpeedLatency implements Parcelable {

    /**
     * The switch, tool, protocol and status objects go through writeValue and readValue, which tag
     * each value with its kind, so a null survives the round trip. The plain strings go through
     * writeString and readString, which also keep null.
     */
    private DownloadLatencySwitch downloadLatencySwitch;
    private DownloadLatencyTool downloadLatencyTool;
    private DownloadLatencyProtocal downloadLatencyProtocol;
    private DownLoadLatencyStatus downloadLatencyStatus;
    private String downloadLatencyErrorCode;
    private String downloadLatency;
    private UploadLatencySwitch uploadLatencySwitch;
    private UploadLatencyTool uploadLatencyTool;
    private UploadLatencyProtocal uploadLatencyProtocol;
    private UpLoadLatencyStatus uploadLatencyStatus;
    private String uploadLatencyErrorCode;
    private String uploadLatency;
    /**
     * This list can hold SegmentTestAdditionalInfoAP entries as well as plain
     * SegmentTestAdditionalInfo, because it is written element by element with writeValue.
     */
    private List<SegmentTestAdditionalInfo> additionalInfoList;

    /**
     * fastjson2 and callers that build the object by hand use this constructor, and every field
     * starts null.
     */
    public SegmentSpeedLatency() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: four download objects, two download
     * strings, four upload objects, two upload strings, then the list. Reading one field out of
     * place shifts every later read and can fail a cast or yield wrong values.
     */
    protected SegmentSpeedLatency(Parcel in) {
        downloadLatencySwitch = (DownloadLatencySwitch) in.readValue(DownloadLatencySwitch.class.getClassLoader());
        downloadLatencyTool = (DownloadLatencyTool) in.readValue(DownloadLatencyTool.class.getClassLoader());
        downloadLatencyProtocol = (DownloadLatencyProtocal) in.readValue(DownloadLatencyProtocal.class.getClassLoader());
        downloadLatencyStatus = (DownLoadLatencyStatus) in.readValue(DownLoadLatencyStatus.class.getClassLoader());
        downloadLatencyErrorCode = in.readString();
        downloadLatency = in.readString();
        uploadLatencySwitch = (UploadLatencySwitch) in.readValue(UploadLatencySwitch.class.getClassLoader());
        uploadLatencyTool = (UploadLatencyTool) in.readValue(UploadLatencyTool.class.getClassLoader());
        uploadLatencyProtocol = (UploadLatencyProtocal) in.readValue(UploadLatencyProtocal.class.getClassLoader());
        uploadLatencyStatus = (UpLoadLatencyStatus) in.readValue(UpLoadLatencyStatus.class.getClassLoader());
        uploadLatencyErrorCode = in.readString();
        uploadLatency = in.readString();
        // readArrayList returns null when a null list was written. Each element is rebuilt by the
        // CREATOR of the class recorded for it, found through this class loader, so an AP entry
        // comes back as SegmentTestAdditionalInfoAP.
        additionalInfoList = in.readArrayList(SegmentTestAdditionalInfo.class.getClassLoader());
    }

    /**
     * Android looks up this field by name when unparceling; newArray only allocates an array of
     * nulls.
     */
    public static final Parcelable.Creator<SegmentSpeedLatency> CREATOR = new Parcelable.Creator<SegmentSpeedLatency>() {
        @Override
        public SegmentSpeedLatency createFromParcel(Parcel in) {
            return new SegmentSpeedLatency(in);
        }

        @Override
        public SegmentSpeedLatency[] newArray(int size) {
            return new SegmentSpeedLatency[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public List<SegmentTestAdditionalInfo> getAdditionalInfoList() {
        return additionalInfoList;
    }

    public String getDownloadLatency() {
        return downloadLatency;
    }

    public String getDownloadLatencyErrorCode() {
        return downloadLatencyErrorCode;
    }

    public DownloadLatencyProtocal getDownloadLatencyProtocol() {
        return downloadLatencyProtocol;
    }

    public DownLoadLatencyStatus getDownloadLatencyStatus() {
        return downloadLatencyStatus;
    }

    public DownloadLatencySwitch getDownloadLatencySwitch() {
        return downloadLatencySwitch;
    }

    public DownloadLatencyTool getDownloadLatencyTool() {
        return downloadLatencyTool;
    }

    public String getUploadLatency() {
        return uploadLatency;
    }

    public String getUploadLatencyErrorCode() {
        return uploadLatencyErrorCode;
    }

    public UploadLatencyProtocal getUploadLatencyProtocol() {
        return uploadLatencyProtocol;
    }

    public UpLoadLatencyStatus getUploadLatencyStatus() {
        return uploadLatencyStatus;
    }

    public UploadLatencySwitch getUploadLatencySwitch() {
        return uploadLatencySwitch;
    }

    public UploadLatencyTool getUploadLatencyTool() {
        return uploadLatencyTool;
    }

    /**
     * This setter has no ApiName, so its JSON key follows the property name additionalInfoList
     * rather than the capital-L pattern of the other setters.
     */
    public void setAdditionalInfoList(List<SegmentTestAdditionalInfo> additionalInfoList) {
        this.additionalInfoList = additionalInfoList;
    }

    @JSONField(name = "DownLoadLatency")
    public void setDownloadLatency(String downloadLatency) {
        this.downloadLatency = downloadLatency;
    }

    @JSONField(name = "DownLoadLatencyErrorCode")
    public void setDownloadLatencyErrorCode(String downloadLatencyErrorCode) {
        this.downloadLatencyErrorCode = downloadLatencyErrorCode;
    }

    @JSONField(name = "DownLoadLatencyProtocol")
    public void setDownloadLatencyProtocol(DownloadLatencyProtocal downloadLatencyProtocol) {
        this.downloadLatencyProtocol = downloadLatencyProtocol;
    }

    @JSONField(name = "DownLoadLatencyStatus")
    public void setDownloadLatencyStatus(DownLoadLatencyStatus downloadLatencyStatus) {
        this.downloadLatencyStatus = downloadLatencyStatus;
    }

    @JSONField(name = "DownLoadLatencySwitch")
    public void setDownloadLatencySwitch(DownloadLatencySwitch downloadLatencySwitch) {
        this.downloadLatencySwitch = downloadLatencySwitch;
    }

    @JSONField(name = "DownLoadLatencyTool")
    public void setDownloadLatencyTool(DownloadLatencyTool downloadLatencyTool) {
        this.downloadLatencyTool = downloadLatencyTool;
    }

    @JSONField(name = "UpLoadLatency")
    public void setUploadLatency(String uploadLatency) {
        this.uploadLatency = uploadLatency;
    }

    @JSONField(name = "UpLoadLatencyErrorCode")
    public void setUploadLatencyErrorCode(String uploadLatencyErrorCode) {
        this.uploadLatencyErrorCode = uploadLatencyErrorCode;
    }

    @JSONField(name = "UpLoadLatencyProtocol")
    public void setUploadLatencyProtocol(UploadLatencyProtocal uploadLatencyProtocol) {
        this.uploadLatencyProtocol = uploadLatencyProtocol;
    }

    @JSONField(name = "UpLoadLatencyStatus")
    public void setUploadLatencyStatus(UpLoadLatencyStatus uploadLatencyStatus) {
        this.uploadLatencyStatus = uploadLatencyStatus;
    }

    @JSONField(name = "UpLoadLatencySwitch")
    public void setUploadLatencySwitch(UploadLatencySwitch uploadLatencySwitch) {
        this.uploadLatencySwitch = uploadLatencySwitch;
    }

    @JSONField(name = "UpLoadLatencyTool")
    public void setUploadLatencyTool(UploadLatencyTool uploadLatencyTool) {
        this.uploadLatencyTool = uploadLatencyTool;
    }

    /**
     * flags is unused; each write must match the read at the same position in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(downloadLatencySwitch);
        dest.writeValue(downloadLatencyTool);
        dest.writeValue(downloadLatencyProtocol);
        dest.writeValue(downloadLatencyStatus);
        dest.writeString(downloadLatencyErrorCode);
        dest.writeString(downloadLatency);
        dest.writeValue(uploadLatencySwitch);
        dest.writeValue(uploadLatencyTool);
        dest.writeValue(uploadLatencyProtocol);
        dest.writeValue(uploadLatencyStatus);
        dest.writeString(uploadLatencyErrorCode);
        dest.writeString(uploadLatency);
        // writeList records each element's class name ahead of its data, which lets readArrayList
        // restore subclasses.
        dest.writeList(additionalInfoList);
    }
}
