/*
 * Holds the target address for a ping test, exported as JSON under the key address and carried
 * through a Parcel as a single string.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.JsonConvertible;

/**
 * Ping测试配置
 */
public class WiFiTestPingSetting implements Parcelable, JsonConvertible {
    /**
     * Builds through the implicit no-arg constructor and setAddress, reading the one string that
     * writeToParcel writes.
     */
    public static final Creator<WiFiTestPingSetting> CREATOR = new Creator<WiFiTestPingSetting>() {
        @Override
        public WiFiTestPingSetting createFromParcel(Parcel parcel) {
            WiFiTestPingSetting pingSetting = new WiFiTestPingSetting();
            pingSetting.setAddress(parcel.readString());
            return pingSetting;
        }

        @Override
        public WiFiTestPingSetting[] newArray(int i) {
            return new WiFiTestPingSetting[i];
        }
    };

    /**
     * 测试地址
     */
    private String address;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Produces a one-key object; the address is passed through as set, including null.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("address", this.address);
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.address);
    }
}
