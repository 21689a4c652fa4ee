/*
 * Holds eight on/off switches for the checks a single-point test runs, all true by default, and
 * exposes them as JSON and as a Parcel. The parcel form is a single boolean array, so the index
 * order in writeToParcel must match the indices CREATOR reads, as the field comment notes.
 * toJSONObject writes each switch under its field name, and nothing here reads that JSON back.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.JsonConvertible;

public class SinglePointTestSetting implements Parcelable, JsonConvertible {

    /**
     * Unlike most Parcelables, this one has no parcel constructor; CREATOR builds the object with
     * its defaults and then sets each switch from the array.
     */
    public static final Creator<SinglePointTestSetting> CREATOR = new Creator<SinglePointTestSetting>() {
        @Override
        public SinglePointTestSetting createFromParcel(Parcel in) {
            SinglePointTestSetting setting = new SinglePointTestSetting();

            // The length must equal the length of the array written, because
            // Parcel.readBooleanArray throws when the stored length differs.
            boolean[] booleanArray = new boolean[8];
            in.readBooleanArray(booleanArray);
            // Index 0 to 7 follow the order of the array literal in writeToParcel; changing one
            // side alone swaps switches silently.
            setting.setWifiInfo(booleanArray[0]);
            setting.setNeighborInterference(booleanArray[1]);
            setting.setSameFrequency(booleanArray[2]);
            setting.setAdjacentFrequency(booleanArray[3]);
            setting.setPingDetect(booleanArray[4]);
            setting.setHttpGetDetect(booleanArray[5]);
            setting.setHttpDownloadDetect(booleanArray[6]);
            setting.setFtpDownloadDetect(booleanArray[7]);
            return setting;
        }

        @Override
        public SinglePointTestSetting[] newArray(int size) {
            return new SinglePointTestSetting[size];
        }
    };
    // When you add fields you must change method parcel method together
    private boolean wifiInfo = true;

    private boolean neighborInterference = true;
    private boolean sameFrequency = true;

    private boolean adjacentFrequency = true;

    private boolean pingDetect = true;
    private boolean httpGetDetect = true;

    private boolean httpDownloadDetect = true;

    private boolean ftpDownloadDetect = true;

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isAdjacentFrequency() {
        return adjacentFrequency;
    }

    public boolean isFtpDownloadDetect() {
        return ftpDownloadDetect;
    }

    public boolean isHttpDownloadDetect() {
        return httpDownloadDetect;
    }

    public boolean isHttpGetDetect() {
        return httpGetDetect;
    }

    public boolean isNeighborInterference() {
        return neighborInterference;
    }

    public boolean isPingDetect() {
        return pingDetect;
    }

    public boolean isSameFrequency() {
        return sameFrequency;
    }

    public boolean isWifiInfo() {
        return wifiInfo;
    }

    public void setAdjacentFrequency(boolean adjacentFrequency) {
        this.adjacentFrequency = adjacentFrequency;
    }

    public void setFtpDownloadDetect(boolean ftpDownloadDetect) {
        this.ftpDownloadDetect = ftpDownloadDetect;
    }

    public void setHttpDownloadDetect(boolean httpDownloadDetect) {
        this.httpDownloadDetect = httpDownloadDetect;
    }

    public void setHttpGetDetect(boolean httpGetDetect) {
        this.httpGetDetect = httpGetDetect;
    }

    public void setNeighborInterference(boolean neighborInterference) {
        this.neighborInterference = neighborInterference;
    }

    public void setPingDetect(boolean pingDetect) {
        this.pingDetect = pingDetect;
    }

    public void setSameFrequency(boolean sameFrequency) {
        this.sameFrequency = sameFrequency;
    }

    public void setWifiInfo(boolean wifiInfo) {
        this.wifiInfo = wifiInfo;
    }

    @Override
    public JSONObject toJSONObject() {
        // Each key equals its field name, so adding a field also requires a new key here as well
        // as a new array slot.
        JSONObject json = new JSONObject();
        json.put("wifiInfo", wifiInfo);
        json.put("neighborInterference", neighborInterference);
        json.put("sameFrequency", sameFrequency);
        json.put("adjacentFrequency", adjacentFrequency);
        json.put("pingDetect", pingDetect);
        json.put("httpGetDetect", httpGetDetect);
        json.put("httpDownloadDetect", httpDownloadDetect);
        json.put("ftpDownloadDetect", ftpDownloadDetect);
        return json;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Element order defines the parcel format read by CREATOR, and the array length must stay
        // at 8 to match it.
        boolean[] booleanArray = new boolean[]{
            wifiInfo,
            neighborInterference,
            sameFrequency,
            adjacentFrequency,
            pingDetect,
            httpGetDetect,
            httpDownloadDetect,
            ftpDownloadDetect
        };
        dest.writeBooleanArray(booleanArray);
    }
}
