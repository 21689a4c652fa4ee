/*
 * Represents a province with a name and a list of cities for experience tests. The list is carried
 * through a Parcel as a typed list of WiFiTestCity. It is exported to JSON by converting each city
 * with its own toJSONObject.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.List;

import unnamed.JsonConvertible;

/**
 * 体验测试的省份
 */
public class WiFiTestProvince implements Parcelable, JsonConvertible {
    public static final Creator<WiFiTestProvince> CREATOR = new Creator<WiFiTestProvince>() {
        @Override
        public WiFiTestProvince createFromParcel(Parcel parcel) {
            return new WiFiTestProvince(parcel);
        }

        @Override
        public WiFiTestProvince[] newArray(int i) {
            return new WiFiTestProvince[i];
        }
    };

    private static final String TAG = WiFiTestProvince.class.getSimpleName();

    /**
     * 城市
     */
    private List<WiFiTestCity> cities;

    /**
     * 省份名称
     */
    private String name;

    public WiFiTestProvince() {
    }

    /**
     * The name comes first, then the typed list via WiFiTestCity.CREATOR; a list written as null
     * reads back as null, and an empty one as an empty list.
     */
    protected WiFiTestProvince(Parcel parcel) {
        this.name = parcel.readString();
        this.cities = parcel.createTypedArrayList(WiFiTestCity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<WiFiTestCity> getCities() {
        return cities;
    }

    public String getName() {
        return name;
    }

    public void setCities(List<WiFiTestCity> cities) {
        this.cities = cities;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", this.name);

        // The cities key is added only for a non-null, non-empty list, so the JSON output drops
        // the difference between null and empty that the Parcel keeps.
        JSONArray jsonArray = new JSONArray();
        if (this.cities != null && !this.cities.isEmpty()) {
            for (WiFiTestCity city : this.cities) {
                jsonArray.add(city.toJSONObject());
            }
            jsonObject.put("cities", jsonArray);
        }
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeTypedList(this.cities);
    }
}
