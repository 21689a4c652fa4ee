/*
 * Holds one segment speed-test result: download and upload blocks, latency blocks for each
 * direction, overall jitter, latency and packet loss, a list of extra info entries and two raw
 * diagnostic strings. fastjson2 fills it from JSON by matching the capitalized keys named on the
 * setters and on the two diagnostic fields. Android can also pass it across component or process
 * boundaries as a Parcelable. Part of the state lives in SegmentSpeedCommonResult and is reached
 * only through inherited accessors: report time, download and upload status, error codes, bytes
 * and speeds. The Parcel constructor and writeToParcel must read and write exactly the same
 * sequence of slots, because a Parcel carries no field names.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import com.alibaba.fastjson2.annotation.JSONField;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownLoadLatencyStatus;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownLoadRemoteAddr;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownLoadStatus;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownLoadSwitch;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownLoadTool;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownloadLatencyProtocal;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownloadLatencySwitch;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownloadLatencyTool;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UpLoadLatencyStatus;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UpLoadRemoteAddr;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UpLoadStatus;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UpLoadSwitch;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UpLoadTool;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UploadLatencyProtocal;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UploadLatencySwitch;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UploadLatencyTool;

import java.util.List;

import androidx.annotation.Keep;

/**
 * Parent fields travel across a Parcel only through the inherited accessors called in the two
 * methods below, since writeToParcel does not call super. A field added to the parent is not
 * carried unless both methods are extended at matching positions.
 */
public class GetSegmentSpeedResult extends SegmentSpeedCommonResult implements Parcelable {
    /**
     * Android's Parcel machinery looks up this public static field to rebuild instances.
     * createFromParcel delegates to the protected Parcel constructor, and newArray only allocates
     * an array of nulls.
     */
    public static final Creator<GetSegmentSpeedResult> CREATOR = new Creator<GetSegmentSpeedResult>() {
        @Override
        public GetSegmentSpeedResult createFromParcel(Parcel in) {
            return new GetSegmentSpeedResult(in);
        }

        @Override
        public GetSegmentSpeedResult[] newArray(int size) {
            return new GetSegmentSpeedResult[size];
        }
    };
    private List<SegmentTestAdditionalInfo> additionalInfoList;
    private String index;
    private TestRange testRange;
    /**
     * Each direction has a switch, a tool, a remote address list and packet counters here, while
     * its status, error code, bytes and speed live in the parent.
     */
    private DownLoadSwitch downloadSwitch;
    private DownLoadTool downloadTool;
    private List<DownLoadRemoteAddr> downloadRemoteAddr;
    /**
     * Counts are kept as strings exactly as received. Nothing here parses or checks them, so null,
     * empty or non-numeric text passes through unchanged.
     */
    private String downloadPackets;
    private String downloadLossPackets;

    private UpLoadSwitch uploadSwitch;
    private UpLoadTool uploadTool;
    private List<UpLoadRemoteAddr> uploadRemoteAddr;
    private String uploadPackets;
    private String uploadLossPackets;

    /**
     * The two latency blocks mirror each other: switch, tool, protocol, status, error code and
     * result per direction, each bound from its own key.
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
     * These are overall figures, separate from the per-direction latency values above.
     */
    private String jitter;
    private String latency;
    private String packetLoss;

    /**
     * The key is set on the field itself rather than on a setter, so the UpDiagData name does not
     * depend on how the accessors are named.
     */
    @JSONField(name = "UpDiagData")
    private String upDiagData;

    @JSONField(name = "DownDiagData")
    private String downDiagData;

    public GetSegmentSpeedResult() {
    }

    /**
     * Reads slots in the exact order writeToParcel wrote them. Swapping any two, even two strings,
     * would silently shift every later value into the wrong field instead of failing. Inherited
     * fields are restored through setters at their fixed positions.
     */
    protected GetSegmentSpeedResult(Parcel in) {
        index = in.readString();
        // readValue reads the type tag that writeValue stored, so a null written on the other side
        // comes back as null. The class loader lets the Parcel resolve these classes while
        // unmarshalling.
        testRange = (TestRange) in.readValue(TestRange.class.getClassLoader());
        setReportTime(in.readString());
        downloadSwitch = (DownLoadSwitch) in.readValue(DownLoadSwitch.class.getClassLoader());
        downloadTool = (DownLoadTool) in.readValue(DownLoadTool.class.getClassLoader());
        // readArrayList returns null when writeList was given null. Otherwise it returns a raw
        // ArrayList assigned to a typed field, so a wrongly typed element fails only when it is
        // later used.
        downloadRemoteAddr = in.readArrayList(DownLoadRemoteAddr.class.getClassLoader());
        setDownloadStatus((DownLoadStatus) in.readValue(DownLoadStatus.class.getClassLoader()));
        setDownloadErrorCode(in.readString());
        setDownloadBytes(in.readString());
        downloadPackets = in.readString();
        downloadLossPackets = in.readString();

        uploadSwitch = (UpLoadSwitch) in.readValue(UpLoadSwitch.class.getClassLoader());
        uploadTool = (UpLoadTool) in.readValue(UpLoadTool.class.getClassLoader());
        uploadRemoteAddr = in.readArrayList(UpLoadRemoteAddr.class.getClassLoader());
        setUploadStatus((UpLoadStatus) in.readValue(UpLoadStatus.class.getClassLoader()));
        setUploadErrorCode(in.readString());
        // Upload speed sits inside the upload block, but download speed is read near the end,
        // after additionalInfoList. Both methods must keep this placement.
        setUploadSpeed(in.readString());
        setUploadBytes(in.readString());
        uploadPackets = in.readString();
        uploadLossPackets = in.readString();

        downloadLatencySwitch =
            (DownloadLatencySwitch) in.readValue(DownloadLatencySwitch.class.getClassLoader());
        downloadLatencyTool = (DownloadLatencyTool) in.readValue(DownloadLatencyTool.class.getClassLoader());
        downloadLatencyProtocol =
            (DownloadLatencyProtocal) in.readValue(DownloadLatencyProtocal.class.getClassLoader());
        downloadLatencyStatus = (DownLoadLatencyStatus) in.readValue(DownLoadLatencyStatus.class.getClassLoader());
        downloadLatencyErrorCode = in.readString();
        downloadLatency = in.readString();

        uploadLatencySwitch = (UploadLatencySwitch) in.readValue(UploadLatencySwitch.class.getClassLoader());
        uploadLatencyTool = (UploadLatencyTool) in.readValue(UploadLatencyTool.class.getClassLoader());
        uploadLatencyProtocol = (UploadLatencyProtocal) in.readValue(UploadLatencyProtocal.class.getClassLoader());
        uploadLatencyStatus = (UpLoadLatencyStatus) in.readValue(UpLoadLatencyStatus.class.getClassLoader());
        uploadLatencyErrorCode = in.readString();
        uploadLatency = in.readString();
        additionalInfoList = in.readArrayList(SegmentTestAdditionalInfo.class.getClassLoader());

        // Download speed's slot follows the extra info list, matching where writeToParcel writes
        // it.
        setDownloadSpeed(in.readString());
        jitter = in.readString();
        latency = in.readString();
        packetLoss = in.readString();

        // The diagnostic strings are the last two slots, so a new field added after them must be
        // appended at the end of both methods.
        upDiagData = in.readString();
        downDiagData = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write mirrors the read at the same position in the Parcel constructor, and null
        // strings, values and lists are allowed. Example: index "3" with a null testRange writes a
        // string slot and a null-tagged value slot, which the constructor reads back as "3" and
        // null.
        dest.writeString(index);
        dest.writeValue(testRange);
        dest.writeString(getReportTime());
        dest.writeValue(downloadSwitch);
        dest.writeValue(downloadTool);
        dest.writeList(downloadRemoteAddr);
        dest.writeValue(getDownloadStatus());
        dest.writeString(getDownloadErrorCode());
        dest.writeString(getDownloadBytes());
        dest.writeString(downloadPackets);
        dest.writeString(downloadLossPackets);
        dest.writeValue(uploadSwitch);
        dest.writeValue(uploadTool);
        dest.writeList(uploadRemoteAddr);
        dest.writeValue(getUploadStatus());
        dest.writeString(getUploadErrorCode());
        dest.writeString(getUploadSpeed());
        dest.writeString(getUploadBytes());
        dest.writeString(uploadPackets);
        dest.writeString(uploadLossPackets);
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
        dest.writeList(additionalInfoList);
        // Written after the extra info list, matching where the constructor calls
        // setDownloadSpeed.
        dest.writeString(getDownloadSpeed());
        dest.writeString(jitter);
        dest.writeString(latency);
        dest.writeString(packetLoss);

        dest.writeString(upDiagData);
        dest.writeString(downDiagData);
    }

    /**
     * The getters and setters store and return the same references without copying, so a list
     * passed in or handed out stays shared with the caller.
     */
    public List<SegmentTestAdditionalInfo> getAdditionalInfoList() {
        return additionalInfoList;
    }

    public void setAdditionalInfoList(List<SegmentTestAdditionalInfo> additionalInfoList) {
        this.additionalInfoList = additionalInfoList;
    }


    public String getIndex() {
        return index;
    }

    @JSONField(name = "Index")
    public void setIndex(String index) {
        this.index = index;
    }

    public TestRange getTestRange() {
        return testRange;
    }

    @JSONField(name = "TestRange")
    public void setTestRange(TestRange testRange) {
        this.testRange = testRange;
    }

    public DownLoadSwitch getDownloadSwitch() {
        return downloadSwitch;
    }

    @JSONField(name = "DownLoadSwitch")
    public void setDownloadSwitch(DownLoadSwitch downloadSwitch) {
        this.downloadSwitch = downloadSwitch;
    }

    public DownLoadTool getDownloadTool() {
        return downloadTool;
    }

    @JSONField(name = "DownLoadTool")
    public void setDownloadTool(DownLoadTool downloadTool) {
        this.downloadTool = downloadTool;
    }

    public List<DownLoadRemoteAddr> getDownloadRemoteAddrs() {
        return downloadRemoteAddr;
    }

    @JSONField(name = "DownLoadRemoteAddr")
    public void setDownloadRemoteAddr(List<DownLoadRemoteAddr> downloadRemoteAddr) {
        this.downloadRemoteAddr = downloadRemoteAddr;
    }

    public String getDownloadPackets() {
        return downloadPackets;
    }

    @JSONField(name = "DownLoadPackets")
    public void setDownloadPackets(String downloadPackets) {
        this.downloadPackets = downloadPackets;
    }

    public String getDownloadLossPackets() {
        return downloadLossPackets;
    }

    /**
     * Keys are matched exactly as written. This one is DownloadLossPackets with a lower-case l,
     * unlike DownLoadPackets above, so keep each string unchanged when editing.
     */
    @JSONField(name = "DownloadLossPackets")
    public void setDownloadLossPackets(String downloadLossPackets) {
        this.downloadLossPackets = downloadLossPackets;
    }

    public UpLoadSwitch getUploadSwitch() {
        return uploadSwitch;
    }

    @JSONField(name = "UpLoadSwitch")
    public void setUploadSwitch(UpLoadSwitch uploadSwitch) {
        this.uploadSwitch = uploadSwitch;
    }

    public UpLoadTool getUploadTool() {
        return uploadTool;
    }

    @JSONField(name = "UpLoadTool")
    public void setUploadTool(UpLoadTool uploadTool) {
        this.uploadTool = uploadTool;
    }

    public List<UpLoadRemoteAddr> getUploadRemoteAddr() {
        return uploadRemoteAddr;
    }

    @JSONField(name = "UpLoadRemoteAddr")
    public void setUploadRemoteAddr(List<UpLoadRemoteAddr> uploadRemoteAddr) {
        this.uploadRemoteAddr = uploadRemoteAddr;
    }

    public String getUploadPackets() {
        return uploadPackets;
    }

    @JSONField(name = "UpLoadPackets")
    public void setUploadPackets(String uploadPackets) {
        this.uploadPackets = uploadPackets;
    }

    public String getUploadLossPackets() {
        return uploadLossPackets;
    }

    @JSONField(name = "UploadLossPackets")
    public void setUploadLossPackets(String uploadLossPackets) {
        this.uploadLossPackets = uploadLossPackets;
    }

    public DownloadLatencySwitch getDownloadLatencySwitch() {
        return downloadLatencySwitch;
    }

    @JSONField(name = "DownLoadLatencySwitch")
    public void setDownloadLatencySwitch(DownloadLatencySwitch downloadLatencySwitch) {
        this.downloadLatencySwitch = downloadLatencySwitch;
    }

    public DownloadLatencyTool getDownloadLatencyTool() {
        return downloadLatencyTool;
    }

    @JSONField(name = "DownLoadLatencyTool")
    public void setDownloadLatencyTool(DownloadLatencyTool downloadLatencyTool) {
        this.downloadLatencyTool = downloadLatencyTool;
    }

    public DownloadLatencyProtocal getDownloadLatencyProtocol() {
        return downloadLatencyProtocol;
    }

    @JSONField(name = "DownLoadLatencyProtocol")
    public void setDownloadLatencyProtocol(DownloadLatencyProtocal downloadLatencyProtocol) {
        this.downloadLatencyProtocol = downloadLatencyProtocol;
    }

    public DownLoadLatencyStatus getDownloadLatencyStatus() {
        return downloadLatencyStatus;
    }

    @JSONField(name = "DownLoadLatencyStatus")
    public void setDownloadLatencyStatus(DownLoadLatencyStatus downloadLatencyStatus) {
        this.downloadLatencyStatus = downloadLatencyStatus;
    }

    public String getDownloadLatencyErrorCode() {
        return downloadLatencyErrorCode;
    }

    @JSONField(name = "DownLoadLatencyErrorCode")
    public void setDownloadLatencyErrorCode(String downloadLatencyErrorCode) {
        this.downloadLatencyErrorCode = downloadLatencyErrorCode;
    }

    public String getDownloadLatency() {
        return downloadLatency;
    }

    @JSONField(name = "DownLoadLatency")
    public void setDownloadLatency(String downloadLatency) {
        this.downloadLatency = downloadLatency;
    }

    public UploadLatencySwitch getUploadLatencySwitch() {
        return uploadLatencySwitch;
    }

    @JSONField(name = "UpLoadLatencySwitch")
    public void setUploadLatencySwitch(UploadLatencySwitch uploadLatencySwitch) {
        this.uploadLatencySwitch = uploadLatencySwitch;
    }

    public UploadLatencyTool getUploadLatencyTool() {
        return uploadLatencyTool;
    }

    @JSONField(name = "UpLoadLatencyTool")
    public void setUploadLatencyTool(UploadLatencyTool uploadLatencyTool) {
        this.uploadLatencyTool = uploadLatencyTool;
    }

    public UploadLatencyProtocal getUploadLatencyProtocol() {
        return uploadLatencyProtocol;
    }

    @JSONField(name = "UpLoadLatencyProtocol")
    public void setUploadLatencyProtocol(UploadLatencyProtocal uploadLatencyProtocol) {
        this.uploadLatencyProtocol = uploadLatencyProtocol;
    }

    public UpLoadLatencyStatus getUploadLatencyStatus() {
        return uploadLatencyStatus;
    }

    @JSONField(name = "UpLoadLatencyStatus")
    public void setUploadLatencyStatus(UpLoadLatencyStatus uploadLatencyStatus) {
        this.uploadLatencyStatus = uploadLatencyStatus;
    }

    public String getUploadLatencyErrorCode() {
        return uploadLatencyErrorCode;
    }

    @JSONField(name = "UpLoadLatencyErrorCode")
    public void setUploadLatencyErrorCode(String uploadLatencyErrorCode) {
        this.uploadLatencyErrorCode = uploadLatencyErrorCode;
    }

    public String getUploadLatency() {
        return uploadLatency;
    }

    @JSONField(name = "UpLoadLatency")
    public void setUploadLatency(String uploadLatency) {
        this.uploadLatency = uploadLatency;
    }

    public String getJitter() {
        return jitter;
    }

    @JSONField(name = "Jitter")
    public void setJitter(String jitter) {
        this.jitter = jitter;
    }

    public String getLatency() {
        return latency;
    }

    @JSONField(name = "Latency")
    public void setLatency(String latency) {
        this.latency = latency;
    }

    public String getPacketLoss() {
        return packetLoss;
    }

    @JSONField(name = "PacketLoss")
    public void setPacketLoss(String packetLoss) {
        this.packetLoss = packetLoss;
    }

    @Keep
    public String getUpDiagData() {
        return upDiagData;
    }

    @Keep
    public void setUpDiagData(String upDiagData) {
        this.upDiagData = upDiagData;
    }

    @Keep
    public String getDownDiagData() {
        return downDiagData;
    }

    @Keep
    public void setDownDiagData(String downDiagData) {
        this.downDiagData = downDiagData;
    }
}
