/*
 * Holds an integer index and two strings, read from a fastjson2 JSONObject under Index, IPv4 and
 * IPv6, and carries them across Android Parcels. writeToParcel writes int, string, string, and the
 * Parcel constructor reads them back in that same order, so the two must change together.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wan;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.ParamUtils;
import unnamed.SensitiveLogger;

public class WanInfo implements Parcelable {

    /**
     * CREATOR is the static field that Android's Parcelable contract looks up to rebuild instances
     * and arrays of them.
     */
    public static final Creator<WanInfo> CREATOR = new Creator<WanInfo>() {
        @Override
        public WanInfo createFromParcel(Parcel in) {
            return new WanInfo(in);
        }

        @Override
        public WanInfo[] newArray(int size) {
            return new WanInfo[size];
        }
    };
    private int index;
    private String iPv4;
    private String iPv6;

    protected WanInfo(Parcel in) {
        index = in.readInt();
        iPv4 = in.readString();
        iPv6 = in.readString();
    }

    public WanInfo(JSONObject wanInfo) {
        try {
            // getIntValue falls back to 0 when Index is absent. A NumberFormatException from
            // unreadable text is caught, logged without the value, and also yields 0.
            this.index = wanInfo.getIntValue("Index", 0);
        } catch (NumberFormatException e) {
            SensitiveLogger.error("WanInfo", "getIntValue parse error");
            this.index = 0;
        }
        // Both strings pass the fallback "DisConnected" to ParamUtils.getStringOrDefault.
        this.iPv4 = ParamUtils.getStringOrDefault(wanInfo, "IPv4", "DisConnected");
        this.iPv6 = ParamUtils.getStringOrDefault(wanInfo, "IPv6", "DisConnected");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIPv4() {
        return iPv4;
    }

    public String getIPv6() {
        return iPv6;
    }

    public int getIndex() {
        return index;
    }

    public void setIPv4(String iPv4) {
        this.iPv4 = iPv4;
    }

    public void setIPv6(String iPv6) {
        this.iPv6 = iPv6;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(iPv4);
        dest.writeString(iPv6);
    }
}
