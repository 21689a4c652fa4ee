package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.JsonConvertible;

/**
 * A city offered for the Wi-Fi experience test.
 */
public class WiFiTestCity implements Parcelable, JsonConvertible {
    public static final Creator<WiFiTestCity> CREATOR = new Creator<WiFiTestCity>() {
        @Override
        public WiFiTestCity createFromParcel(Parcel parcel) {
            return new WiFiTestCity(parcel);
        }

        @Override
        public WiFiTestCity[] newArray(int i) {
            return new WiFiTestCity[i];
        }
    };

    private String name;

    public WiFiTestCity() {
    }

    protected WiFiTestCity(Parcel parcel) {
        this.name = parcel.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", this.name);
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
    }
}
