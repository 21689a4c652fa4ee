/*
 * Holds the upload and download bandwidth figures for the average WiFi rate test, exposed as JSON
 * and carried through a Parcel.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.JsonConvertible;

/**
 * WiFi平均速率测试的配置
 */
public class WiFiTestBandwidthSetting implements Parcelable, JsonConvertible {
    /**
     * Delegates to the protected Parcel constructor rather than to setters.
     */
    public static final Creator<WiFiTestBandwidthSetting> CREATOR = new Creator<WiFiTestBandwidthSetting>() {
        @Override
        public WiFiTestBandwidthSetting createFromParcel(Parcel parcel) {
            return new WiFiTestBandwidthSetting(parcel);
        }

        @Override
        public WiFiTestBandwidthSetting[] newArray(int i) {
            return new WiFiTestBandwidthSetting[i];
        }
    };

    /**
     * 下行带宽
     */
    private int bandwidthDown;

    /**
     * 上行带宽
     */
    private int bandwidthUp;

    /**
     * The class declares only this Parcel constructor, and it is protected, so code outside the
     * package and subclasses can obtain an instance only through CREATOR.
     */
    protected WiFiTestBandwidthSetting(Parcel parcel) {
        // Up is read before down, matching writeToParcel and the JSON key order; both are ints, so
        // a mismatch would swap them silently.
        this.bandwidthUp = parcel.readInt();
        this.bandwidthDown = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getBandwidthDown() {
        return bandwidthDown;
    }

    public int getBandwidthUp() {
        return bandwidthUp;
    }

    public void setBandwidthDown(int bandwidthDown) {
        this.bandwidthDown = bandwidthDown;
    }

    public void setBandwidthUp(int bandwidthUp) {
        this.bandwidthUp = bandwidthUp;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("bandwidthUp", this.bandwidthUp);
        jsonObject.put("bandwidthDown", this.bandwidthDown);
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.bandwidthUp);
        parcel.writeInt(this.bandwidthDown);
    }
}
