/*
 * Holds the area chosen for a WiFi broadband speed test as three strings: province, city ID and
 * city name. Values are set through setters or restored from a Parcel, and exported with
 * toJSONObject under keys named like the fields. The class itself has no constructor that reads
 * JSON.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.JsonConvertible;

/**
 * WiFi宽带测速的区域配置
 */
public class WiFiTestCitySetting implements Parcelable, JsonConvertible {
    /**
     * Delegates to the protected Parcel constructor; the public no-arg constructor is for building
     * instances with setters.
     */
    public static final Creator<WiFiTestCitySetting> CREATOR = new Creator<WiFiTestCitySetting>() {
        @Override
        public WiFiTestCitySetting createFromParcel(Parcel parcel) {
            return new WiFiTestCitySetting(parcel);
        }

        @Override
        public WiFiTestCitySetting[] newArray(int i) {
            return new WiFiTestCitySetting[i];
        }
    };

    private static final String TAG = WiFiTestCitySetting.class.getSimpleName();

    /**
     * 所在省份
     */
    private String province;

    /**
     * 城市ID
     */
    private String cityId;

    /**
     * 城市名称
     */
    private String cityName;

    public WiFiTestCitySetting() {
    }

    /**
     * All three fields are strings read in writeToParcel order: province, cityId, cityName.
     * Reordering either side would put, for example, the city name into province with no error.
     */
    protected WiFiTestCitySetting(Parcel parcel) {
        this.province = parcel.readString();
        this.cityId = parcel.readString();
        this.cityName = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProvince() {
        return province;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Emits province, cityId and cityName in the same order the Parcel uses, each value passed
     * through as set.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("province", this.province);
        jsonObject.put("cityId", this.cityId);
        jsonObject.put("cityName", this.cityName);
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.province);
        parcel.writeString(this.cityId);
        parcel.writeString(this.cityName);
    }
}
