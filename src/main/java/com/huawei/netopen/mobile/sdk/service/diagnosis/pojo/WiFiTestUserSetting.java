/*
 * Carries a single user identifier for a Wi-Fi test. It travels in a Parcel as one string and
 * appears in JSON under the key "userId".
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.JsonConvertible;

public class WiFiTestUserSetting implements Parcelable, JsonConvertible {
    
    public static final Creator<WiFiTestUserSetting> CREATOR = new Creator<WiFiTestUserSetting>() {
        @Override
        public WiFiTestUserSetting createFromParcel(Parcel in) {
            return new WiFiTestUserSetting(in);
        }
        
        @Override
        public WiFiTestUserSetting[] newArray(int size) {
            return new WiFiTestUserSetting[size];
        }
    };
    
    private String userId;
    
    /**
     * This is the only declared constructor, so Java supplies no public no-argument one. Outside
     * this package and its subclasses, instances come from CREATOR reading a parcel that
     * writeToParcel produced.
     */
    protected WiFiTestUserSetting(Parcel in) {
        this.userId = in.readString();
    }
    
    public String getUserId() {
        return userId;
    }
    
    public void setUserId(String userId) {
        this.userId = userId;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
    }
    
    @Override
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        object.put("userId", this.userId);
        return object;
    }
    
}
