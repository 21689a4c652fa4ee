/*
 * Holds five Wi-Fi and device strings, namely ssid, bssid, ip, mac and ssidPwd. It can be mapped
 * to and from JSON through fastjson field annotations and carried across processes in a Parcel.
 * The no-argument constructor and every accessor are marked @Keep so code shrinking leaves them in
 * place for reflective use. The parcel order is fixed as ssid, bssid, ip, mac, ssidPwd on both the
 * read and the write side.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.family;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

public class Tr369BindParam implements Parcelable {
    /**
     * Each JSONField name equals the Java field name, so the JSON keys are exactly ssid, bssid,
     * ip, mac and ssidPwd.
     */
    @com.alibaba.fastjson.annotation.JSONField(name = "ssid")
    private String ssid;

    @com.alibaba.fastjson.annotation.JSONField(name = "bssid")
    private String bssid;

    @com.alibaba.fastjson.annotation.JSONField(name = "ip")
    private String ip;

    @com.alibaba.fastjson.annotation.JSONField(name = "mac")
    private String mac;

    @com.alibaba.fastjson.annotation.JSONField(name = "ssidPwd")
    private String ssidPwd;

    public static final Creator<Tr369BindParam> CREATOR = new Creator<Tr369BindParam>() {
        @Override
        public Tr369BindParam createFromParcel(Parcel in) {
            // Reads the values through the setters in the same order writeToParcel wrote them
            // through the getters; null strings pass through.
            Tr369BindParam temp = new Tr369BindParam();
            temp.setSsid(in.readString());
            temp.setBssid(in.readString());
            temp.setIp(in.readString());
            temp.setMac(in.readString());
            temp.setSsidPwd(in.readString());
            return temp;
        }

        @Override
        public Tr369BindParam[] newArray(int size) {
            return new Tr369BindParam[size];
        }
    };

    @Keep
    public Tr369BindParam() {
    }

    @Keep
    public String getBssid() {
        return bssid;
    }

    @Keep
    public String getIp() {
        return ip;
    }

    @Keep
    public String getMac() {
        return mac;
    }

    @Keep
    public String getSsid() {
        return ssid;
    }

    @Keep
    public String getSsidPwd() {
        return ssidPwd;
    }

    @Keep
    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    @Keep
    public void setIp(String ip) {
        this.ip = ip;
    }

    @Keep
    public void setMac(String mac) {
        this.mac = mac;
    }

    @Keep
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Keep
    public void setSsidPwd(String ssidPwd) {
        this.ssidPwd = ssidPwd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Goes through the getters rather than the fields; the five writes must stay in step with
        // the five reads in CREATOR.
        dest.writeString(this.getSsid());
        dest.writeString(this.getBssid());
        dest.writeString(this.getIp());
        dest.writeString(this.getMac());
        dest.writeString(this.getSsidPwd());
    }
}
