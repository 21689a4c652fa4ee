/*
 * Holds all of the state of a single-point test result and moves it to and from an Android Parcel;
 * SinglePointTestResult adds the JSON forms on top of it. Most accessors read or write the field
 * directly, but testDate is copied on the way in and on the way out and falls back to the current
 * time when unset. The parcel constructor must read fields in exactly the order writeToParcel
 * writes them. group, testDate, testItemResult and progressStatus are not written to the parcel,
 * so after a round trip they are null (testDate then reads as the current time).
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class SinglePointTestResultProperty implements Parcelable {

    /**
     * Rebuilds a base instance through the parcel constructor; subclasses use their own CREATOR.
     */
    public static final Creator<SinglePointTestResultProperty> CREATOR
        = new Creator<SinglePointTestResultProperty>() {
        @Override
        public SinglePointTestResultProperty createFromParcel(Parcel in) {
            return new SinglePointTestResultProperty(in);
        }

        @Override
        public SinglePointTestResultProperty[] newArray(int size) {
            return new SinglePointTestResultProperty[size];
        }
    };
    private WiFiTestGroup group;
    private Date testDate;
    private Map<String, TestItemResult> testItemResult;
    private SingleTestPosition testPosition;
    private NativeWifiInfo wifiInfo;
    private List<String> suggestHTMLList;
    private NativeNeighborInterferenceSourceInfo neighborInterferenceSourceInfo;
    private WiFiTestPingResult pingResult;
    private HttpGetResult httpGetResult;
    private HttpDownloadResult httpDownloadResult;
    private HttpResult ftpDownloadResult;
    private int progress;
    private int totalScore;
    /**
     * Boxed so it can be null; in the parcel it is preceded by a presence byte.
     */
    private Long id;
    private int totalProgressWeight;
    private float qualifiedRate;

    private ProgressStatus progressStatus;

    public SinglePointTestResultProperty() {
    }

    /**
     * The order of reads here must match writeToParcel field by field, or every later value is
     * read from the wrong position.
     */
    protected SinglePointTestResultProperty(Parcel in) {
        // A presence byte of 0 means the id was null when written.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        totalScore = in.readInt();
        // Each nested result is read with its own class loader, and one written as null comes back
        // as null.
        testPosition = in.readParcelable(SingleTestPosition.class.getClassLoader());
        wifiInfo = in.readParcelable(NativeWifiInfo.class.getClassLoader());
        // A list written as null comes back as null rather than empty.
        suggestHTMLList = in.createStringArrayList();
        neighborInterferenceSourceInfo = in
            .readParcelable(NativeNeighborInterferenceSourceInfo.class.getClassLoader());
        pingResult = in.readParcelable(WiFiTestPingResult.class.getClassLoader());
        httpGetResult = in.readParcelable(HttpGetResult.class.getClassLoader());
        httpDownloadResult = in.readParcelable(HttpDownloadResult.class.getClassLoader());
        ftpDownloadResult = in.readParcelable(HttpResult.class.getClassLoader());
        // qualifiedRate and the two progress ints follow the nested results, matching their place
        // in writeToParcel.
        qualifiedRate = in.readFloat();
        progress = in.readInt();
        totalProgressWeight = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public HttpResult getFtpDownloadResult() {
        return ftpDownloadResult;
    }

    public WiFiTestGroup getGroup() {
        return group;
    }

    public HttpDownloadResult getHttpDownloadResult() {
        return httpDownloadResult;
    }

    public HttpGetResult getHttpGetResult() {
        return httpGetResult;
    }

    public Long getId() {
        return id;
    }

    public NativeNeighborInterferenceSourceInfo getNeighborInterferenceSourceInfo() {
        return neighborInterferenceSourceInfo;
    }

    public WiFiTestPingResult getPingResult() {
        return pingResult;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Get latest progress status
     *
     * @return latest progress status
     */
    public ProgressStatus getProgressStatus() {
        return progressStatus;
    }

    public float getQualifiedRate() {
        return qualifiedRate;
    }

    public List<String> getSuggestHTMLList() {
        return suggestHTMLList;
    }

    public Date getTestDate() {
        // Returns a copy, so callers cannot change the stored date. When no date is set, each call
        // returns a new current time, so two calls can differ.
        return testDate == null ? new Date() : (Date) testDate.clone();
    }

    public Map<String, TestItemResult> getTestItemResult() {
        return testItemResult;
    }

    public SingleTestPosition getTestPosition() {
        return testPosition;
    }

    public int getTotalProgressWeight() {
        return totalProgressWeight;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public NativeWifiInfo getWifiInfo() {
        return wifiInfo;
    }

    public void setFtpDownloadResult(HttpResult ftpDownloadResult) {
        this.ftpDownloadResult = ftpDownloadResult;
    }

    public void setGroup(WiFiTestGroup group) {
        this.group = group;
    }

    public void setHttpDownloadResult(HttpDownloadResult httpDownloadResult) {
        this.httpDownloadResult = httpDownloadResult;
    }

    public void setHttpGetResult(HttpGetResult httpGetResult) {
        this.httpGetResult = httpGetResult;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNeighborInterferenceSourceInfo(
        NativeNeighborInterferenceSourceInfo neighborInterferenceSourceInfo) {
        this.neighborInterferenceSourceInfo = neighborInterferenceSourceInfo;
    }

    public void setPingResult(WiFiTestPingResult pingResult) {
        this.pingResult = pingResult;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setProgressStatus(ProgressStatus progressStatus) {
        this.progressStatus = progressStatus;
    }

    public void setQualifiedRate(float qualifiedRate) {
        this.qualifiedRate = qualifiedRate;
    }

    public void setSuggestHTMLList(List<String> suggestHTMLList) {
        this.suggestHTMLList = suggestHTMLList;
    }

    public void setTestDate(Date testDate) {
        // A null argument is ignored, so once a date is set it cannot be cleared through this
        // setter. A copy is stored so later changes to the caller's Date do not reach this object.
        if (testDate != null) {
            this.testDate = (Date) testDate.clone();
        }
    }

    public void setTestItemResult(Map<String, TestItemResult> testItemResult) {
        this.testItemResult = testItemResult;
    }

    public void setTestPosition(SingleTestPosition testPosition) {
        this.testPosition = testPosition;
    }

    public void setTotalProgressWeight(int totalProgressWeight) {
        this.totalProgressWeight = totalProgressWeight;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setWifiInfo(NativeWifiInfo wifiInfo) {
        this.wifiInfo = wifiInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the presence byte that the parcel constructor checks before reading the long.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeInt(totalScore);
        dest.writeParcelable(testPosition, flags);
        dest.writeParcelable(wifiInfo, flags);
        dest.writeStringList(suggestHTMLList);
        dest.writeParcelable(neighborInterferenceSourceInfo, flags);
        dest.writeParcelable(pingResult, flags);
        dest.writeParcelable(httpGetResult, flags);
        dest.writeParcelable(httpDownloadResult, flags);
        dest.writeParcelable(ftpDownloadResult, flags);
        // Written after the nested results; this order is part of the format the parcel
        // constructor reads.
        dest.writeFloat(qualifiedRate);
        dest.writeInt(progress);
        dest.writeInt(totalProgressWeight);
    }
}
