/*
 * Holds a tenant's name, description and custom attribute. It is built from a fastjson2 JSONObject
 * or through setters, and it converts back to JSON or passes through a Parcel. The JSON
 * constructor and toJSONObject use the same three keys, so a tenant written to JSON and parsed
 * again keeps its values, and the Parcel methods write and read the three strings in one shared
 * order.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import androidx.annotation.Keep;
import unnamed.ParamUtils;

public class TenantInfo implements Parcelable {
    private static final String TAG = TenantInfo.class.getName();

    /**
     * 名称
     */
    private String name;
    /**
     * 特征码
     */
    private String desc;
    /**
     * 租户定制属性
     */
    private String customAttribute;

    /**
     * 租户信息构造器
     * @param jsonObject 对应的JSONObject
     */
    public TenantInfo(JSONObject jsonObject) {
        // Each value comes from ParamUtils.getStringOrEmpty under the same key that toJSONObject
        // writes.
        name = ParamUtils.getStringOrEmpty(jsonObject, "name");
        desc = ParamUtils.getStringOrEmpty(jsonObject, "desc");
        customAttribute = ParamUtils.getStringOrEmpty(jsonObject, "customAttribute");
    }

    /**
     * The no-arg form leaves all three fields null; the CREATOR uses it and then fills them
     * through the setters.
     */
    @Keep
    public TenantInfo() {
    }

    /**
     * 转换为JSONObject
     * @return JSONObject
     */
    public JSONObject toJSONObject() {
        // The current values are put as they are, so a null field becomes a null entry under its
        // key.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", name);
        jsonObject.put("desc", desc);
        jsonObject.put("customAttribute", customAttribute);
        return jsonObject;
    }

    @Keep
    public String getName() {
        return name;
    }

    @Keep
    public void setName(String name) {
        this.name = name;
    }

    @Keep
    public String getDesc() {
        return desc;
    }

    @Keep
    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Keep
    public String getCustomAttribute() {
        return customAttribute;
    }

    @Keep
    public void setCustomAttribute(String customAttribute) {
        this.customAttribute = customAttribute;
    }

    @Override
    public String toString() {
        return "TenantInfo{name='" + name + "', desc='" + desc + "', customAttribute='" + customAttribute + "'}";
    }

    public static final Creator<TenantInfo> CREATOR = new Creator<TenantInfo>() {
        @Override
        public TenantInfo createFromParcel(Parcel in) {
            TenantInfo tenantInfo = new TenantInfo();
            tenantInfo.setName(in.readString());
            tenantInfo.setDesc(in.readString());
            tenantInfo.setCustomAttribute(in.readString());
            return tenantInfo;
        }

        @Override
        public TenantInfo[] newArray(int size) {
            return new TenantInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeString(customAttribute);
    }
}
