/*
 * Holds one gateway network-quality sample, built either from a JSON object or from a Parcel. The
 * JSON constructor copies seven keys into string fields and keeps the whole object in
 * allNetworkEQ. The parcel path carries nine strings plus that object. writeToParcel and the
 * Parcel constructor must stay in step, field for field.
 */
package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.ParamUtils;

/**
 * Check the link quality of network.
 */
public class HomeNetworkEQ implements Parcelable {
    public static final Creator<HomeNetworkEQ> CREATOR = new Creator<HomeNetworkEQ>() {
        @Override
        public HomeNetworkEQ createFromParcel(Parcel in) {
            return new HomeNetworkEQ(in);
        }
        
        @Override
        public HomeNetworkEQ[] newArray(int size) {
            return new HomeNetworkEQ[size];
        }
    };
    /**
     * The JSON keys for timePoint, txBytes, rxBytes, averTxRate, averRxRate and onlineTime are the
     * same strings as the values of HomeNetWorkShowOption.
     */
    private String timePoint;
    
    private String gatewayMac;
    
    private String txBytes;
    
    private String rxBytes;
    
    private String averTxRate;
    
    private String averRxRate;
    
    /**
     * The JSON constructor does not read this field, and the same holds for rxTraffic. Both stay
     * null unless a setter fills them or a parcel carrying a value restores them.
     */
    private String txTraffic;
    
    private String rxTraffic;
    
    private String onlineTime;
    
    /**
     * Holds the full source object so callers can read keys that have no field here. The instance
     * passed in is stored itself, not a copy, so later changes to it show through.
     */
    private JSONObject allNetworkEQ;
    
    public HomeNetworkEQ() {
    }
    
    /**
     * Reads each field by key through ParamUtils.getStringOrEmpty. gatewayMac is read even though
     * it has no display option.
     */
    public HomeNetworkEQ(JSONObject object) {
        this.timePoint = ParamUtils.getStringOrEmpty(object, "timePoint");
        this.gatewayMac = ParamUtils.getStringOrEmpty(object, "gatewayMac");
        this.txBytes = ParamUtils.getStringOrEmpty(object, "txBytes");
        this.rxBytes = ParamUtils.getStringOrEmpty(object, "rxBytes");
        this.averTxRate = ParamUtils.getStringOrEmpty(object, "averTxRate");
        this.averRxRate = ParamUtils.getStringOrEmpty(object, "averRxRate");
        this.onlineTime = ParamUtils.getStringOrEmpty(object, "onlineTime");
        this.allNetworkEQ = object;
    }
    
    /**
     * Read order must mirror writeToParcel: nine strings, then the serialized JSON object.
     */
    protected HomeNetworkEQ(Parcel in) {
        this.timePoint = in.readString();
        this.gatewayMac = in.readString();
        this.txBytes = in.readString();
        this.rxBytes = in.readString();
        this.averTxRate = in.readString();
        this.averRxRate = in.readString();
        this.onlineTime = in.readString();
        this.txTraffic = in.readString();
        this.rxTraffic = in.readString();
        // This works because fastjson2's JSONObject is a LinkedHashMap and therefore Serializable.
        // A null written by writeToParcel reads back as null.
        this.allNetworkEQ = (JSONObject) in.readSerializable();
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public JSONObject getAllNetworkEQ() {
        return allNetworkEQ;
    }
    
    public String getAverRxRate() {
        return averRxRate;
    }
    
    public String getAverTxRate() {
        return averTxRate;
    }
    
    public String getGatewayMac() {
        return gatewayMac;
    }
    
    public String getOnlineTime() {
        return onlineTime;
    }
    
    public String getRxBytes() {
        return rxBytes;
    }
    
    public String getRxTraffic() {
        return rxTraffic;
    }
    
    public String getTimePoint() {
        return timePoint;
    }
    
    public String getTxBytes() {
        return txBytes;
    }
    
    public String getTxTraffic() {
        return txTraffic;
    }
    
    public void setAllNetworkEQ(JSONObject allNetworkEQ) {
        this.allNetworkEQ = allNetworkEQ;
    }
    
    public void setAverRxRate(String averRxRate) {
        this.averRxRate = averRxRate;
    }
    
    public void setAverTxRate(String averTxRate) {
        this.averTxRate = averTxRate;
    }
    
    public void setGatewayMac(String gatewayMac) {
        this.gatewayMac = gatewayMac;
    }
    
    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }
    
    public void setRxBytes(String rxBytes) {
        this.rxBytes = rxBytes;
    }
    
    public void setRxTraffic(String rxTraffic) {
        this.rxTraffic = rxTraffic;
    }
    
    public void setTimePoint(String timePoint) {
        this.timePoint = timePoint;
    }
    
    public void setTxBytes(String txBytes) {
        this.txBytes = txBytes;
    }
    
    public void setTxTraffic(String txTraffic) {
        this.txTraffic = txTraffic;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.timePoint);
        dest.writeString(this.gatewayMac);
        dest.writeString(this.txBytes);
        dest.writeString(this.rxBytes);
        dest.writeString(this.averTxRate);
        dest.writeString(this.averRxRate);
        dest.writeString(this.onlineTime);
        dest.writeString(this.txTraffic);
        dest.writeString(this.rxTraffic);
        // Written last so the reader finds the nine strings before the serialized object. Adding a
        // field means inserting it at the same position in both methods.
        dest.writeSerializable(this.allNetworkEQ);
    }
}
