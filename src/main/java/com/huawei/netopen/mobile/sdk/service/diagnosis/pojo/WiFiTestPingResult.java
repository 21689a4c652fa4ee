/*
 * Holds a ping test outcome: network delay as a Long, packet loss probability as a float and TTL
 * as an int. Instances are filled by setters or restored from a Parcel. They export to an app JSON
 * form with camelCase keys and to a cloud form with hyphenated keys carrying the same three
 * values.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.CloudConvertible;
import unnamed.JsonConvertible;

/**
 * Ping测试结果
 */
public class WiFiTestPingResult implements Parcelable, JsonConvertible, CloudConvertible {
    /**
     * Reads a long, a float and an int in the order writeToParcel writes them; setNetworkTimeout
     * boxes the long into the Long field.
     */
    public static final Creator<WiFiTestPingResult> CREATOR = new Creator<WiFiTestPingResult>() {
        @Override
        public WiFiTestPingResult createFromParcel(Parcel parcel) {
            WiFiTestPingResult pingResult = new WiFiTestPingResult();
            pingResult.setNetworkTimeout(parcel.readLong());
            pingResult.setPacketLossProbability(parcel.readFloat());
            pingResult.setTtl(parcel.readInt());
            return pingResult;
        }

        @Override
        public WiFiTestPingResult[] newArray(int i) {
            return new WiFiTestPingResult[i];
        }
    };

    /**
     * 网络延迟
     */
    private Long networkTimeout;
    /**
     * 丢包率
     */
    private float packetLossProbability;
    /**
     * TTL
     */
    private int ttl;

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getNetworkTimeout() {
        return networkTimeout;
    }

    public float getPacketLossProbability() {
        return packetLossProbability;
    }

    public int getTtl() {
        return ttl;
    }

    public void setNetworkTimeout(Long networkTimeout) {
        this.networkTimeout = networkTimeout;
    }

    public void setPacketLossProbability(float packetLossProbability) {
        this.packetLossProbability = packetLossProbability;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    /**
     * Cloud keys are network-timeout, packet-loss-probability and ttl; for example delay 12, loss
     * 0.5 and TTL 64 give {network-timeout:12, packet-loss-probability:0.5, ttl:64}.
     */
    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("network-timeout", this.networkTimeout);
        jsonObject.put("packet-loss-probability", this.packetLossProbability);
        jsonObject.put("ttl", this.ttl);
        return jsonObject;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("networkTimeout", this.networkTimeout);
        jsonObject.put("packetLossProbability", this.packetLossProbability);
        jsonObject.put("ttl", this.ttl);
        return jsonObject;
    }

    /**
     * The three values are written as long, float, int. Their types and order must match the
     * CREATOR reads, because a Parcel stores no field names.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.networkTimeout);
        parcel.writeFloat(this.packetLossProbability);
        parcel.writeInt(this.ttl);
    }
}
