/*
 * Holds one quality sample for a terminal or access point, built either from a JSON object or from
 * a Parcel. The JSON constructor copies eleven keys into string fields and keeps the whole object
 * in allTerminalNetEQ. The parcel carries the same eleven strings followed by that object. Three
 * fields have names that differ from their JSON keys, while their accessors keep the key spelling.
 */
package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.ParamUtils;

public class TerminalNetEQ implements Parcelable {
    public static final Creator<TerminalNetEQ> CREATOR = new Creator<TerminalNetEQ>() {
        @Override
        public TerminalNetEQ createFromParcel(Parcel in) {
            return new TerminalNetEQ(in);
        }

        @Override
        public TerminalNetEQ[] newArray(int size) {
            return new TerminalNetEQ[size];
        }
    };
    private String timePoint;

    private String gatewayMac;

    /**
     * Filled from the JSON key "isAP" and exposed through getIsAP and setIsAP.
     */
    private String apDeviceOrNot;

    private String mac;

    private String onlineTime;

    private String rBytes;

    private String rRate;

    /**
     * Filled from the JSON key "sBytes" and exposed through getsBytes and setsBytes. sendRate maps
     * the same way to "sRate" and getsRate/setsRate.
     */
    private String sendBytes;

    private String sendRate;

    private String status;

    private String deviceName;

    /**
     * Stores the source object itself, not a copy, so callers can still read keys that no field
     * covers.
     */
    private JSONObject allTerminalNetEQ;

    public TerminalNetEQ() {}

    /**
     * The eleven keys read here are exactly the values of TerminalNetShowOption. Each key is read
     * through ParamUtils.getStringOrEmpty.
     */
    public TerminalNetEQ(JSONObject object) {
        this.timePoint = ParamUtils.getStringOrEmpty(object, "timePoint");
        this.gatewayMac = ParamUtils.getStringOrEmpty(object, "gatewayMac");
        this.apDeviceOrNot = ParamUtils.getStringOrEmpty(object, "isAP");
        this.mac = ParamUtils.getStringOrEmpty(object, "mac");
        this.onlineTime = ParamUtils.getStringOrEmpty(object, "onlineTime");
        this.rBytes = ParamUtils.getStringOrEmpty(object, "rBytes");
        this.rRate = ParamUtils.getStringOrEmpty(object, "rRate");
        this.sendBytes = ParamUtils.getStringOrEmpty(object, "sBytes");
        this.sendRate = ParamUtils.getStringOrEmpty(object, "sRate");
        this.status = ParamUtils.getStringOrEmpty(object, "status");
        this.deviceName = ParamUtils.getStringOrEmpty(object, "deviceName");
        this.allTerminalNetEQ = object;
    }

    /**
     * Reads eleven strings and then the serialized object, in the order that writeToParcel writes
     * them. Any change to one method needs the same change in the other.
     */
    protected TerminalNetEQ(Parcel in) {
        this.timePoint = in.readString();
        this.gatewayMac = in.readString();
        this.apDeviceOrNot = in.readString();
        this.mac = in.readString();
        this.onlineTime = in.readString();
        this.rBytes = in.readString();
        this.rRate = in.readString();
        this.sendBytes = in.readString();
        this.sendRate = in.readString();
        this.status = in.readString();
        this.deviceName = in.readString();
        // fastjson2's JSONObject is a LinkedHashMap, so it travels through writeSerializable. A
        // null written there reads back as null.
        this.allTerminalNetEQ = (JSONObject) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public JSONObject getAllTerminalNetEQ() {
        return allTerminalNetEQ;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getGatewayMac() {
        return gatewayMac;
    }

    public String getIsAP() {
        return apDeviceOrNot;
    }

    public String getMac() {
        return mac;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTimePoint() {
        return timePoint;
    }

    /**
     * The lowercase letter after "get" matches the JSON key "rBytes". The r- and s-prefixed
     * accessors below follow the same pattern.
     */
    public String getrBytes() {
        return rBytes;
    }

    public String getrRate() {
        return rRate;
    }

    public String getsBytes() {
        return sendBytes;
    }

    public String getsRate() {
        return sendRate;
    }

    public void setAllTerminalNetEQ(JSONObject allTerminalNetEQ) {
        this.allTerminalNetEQ = allTerminalNetEQ;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setGatewayMac(String gatewayMac) {
        this.gatewayMac = gatewayMac;
    }

    public void setIsAP(String apDeviceOrNot) {
        this.apDeviceOrNot = apDeviceOrNot;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimePoint(String timePoint) {
        this.timePoint = timePoint;
    }

    public void setrBytes(String rBytes) {
        this.rBytes = rBytes;
    }

    public void setrRate(String rRate) {
        this.rRate = rRate;
    }

    public void setsBytes(String sendBytes) {
        this.sendBytes = sendBytes;
    }

    public void setsRate(String sendRate) {
        this.sendRate = sendRate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.timePoint);
        dest.writeString(this.gatewayMac);
        dest.writeString(this.apDeviceOrNot);
        dest.writeString(this.mac);
        dest.writeString(this.onlineTime);
        dest.writeString(this.rBytes);
        dest.writeString(this.rRate);
        dest.writeString(this.sendBytes);
        dest.writeString(this.sendRate);
        dest.writeString(this.status);
        dest.writeString(this.deviceName);
        // Written after all eleven strings, which matches where the Parcel constructor reads it.
        dest.writeSerializable(this.allTerminalNetEQ);
    }
}
