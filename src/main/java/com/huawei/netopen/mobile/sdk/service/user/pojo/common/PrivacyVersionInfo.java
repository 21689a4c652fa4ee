/*
 * Records the signed privacy policy version and the time it was signed. Lombok @Data generates the
 * accessors. Parcelling writes signedVersion and then signedTime as a long, and the Parcel
 * constructor reads them in that order. createJsonPacket serializes this object with fastjson2 and
 * reparses the text into a JSONObject.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSON;

import lombok.Data;
import unnamed.JsonParser;

/**
 * 隐私政策版本信息实体
 *
 */
@Data
public class PrivacyVersionInfo implements Parcelable {
    public static final Creator<PrivacyVersionInfo> CREATOR = new Creator<PrivacyVersionInfo>() {
        @Override
        public PrivacyVersionInfo createFromParcel(Parcel source) {
            return new PrivacyVersionInfo(source);
        }

        @Override
        public PrivacyVersionInfo[] newArray(int size) {
            return new PrivacyVersionInfo[size];
        }
    };

    /**
     * 签署版本
     */
    private String signedVersion;

    /**
     * 签订时间
     */
    private long signedTime;

    public PrivacyVersionInfo() {
    }

    /**
     * Reads the string and then the long, matching writeToParcel. Reversing either side would
     * corrupt both values.
     */
    protected PrivacyVersionInfo(Parcel in) {
        this.signedVersion = in.readString();
        this.signedTime = in.readLong();
    }

    /**
     * Builds the object by serializing to a JSON string and then parsing it back. The keys
     * therefore come from the properties that JSON.toJSONString finds through the generated
     * getters.
     */
    public JSONObject createJsonPacket() throws JSONException {
        return JsonParser.parseObject(JSON.toJSONString(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.signedVersion);
        dest.writeLong(this.signedTime);
    }
}
