/*
 * Wraps a CPU usage percentage kept as a string, so no number parsing or range check happens here,
 * and moves it across Parcel boundaries as a single string.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * cpu信息
 */
public class CpuInfo implements Parcelable {
    private String percent;

    /**
     * 解析方法
     */
    public static final Creator<CpuInfo> CREATOR = new Creator<CpuInfo>() {
        @Override
        public CpuInfo createFromParcel(Parcel source) {
            CpuInfo cpuInfo = new CpuInfo();
            // The only value in the parcel, matching the single writeString call in writeToParcel;
            // Parcel strings keep null, so an unset percent comes back null.
            cpuInfo.setPercent(source.readString());
            return cpuInfo;
        }

        @Override
        public CpuInfo[] newArray(int size) {
            return new CpuInfo[size];
        }
    };

    public CpuInfo() {}

    /**
     * cpu使用百分比
     *
     * @return cpu使用百分比
     */
    public String getPercent() {
        return percent;
    }

    /**
     * 设置cpu使用百分比
     *
     * @param percent cpu使用百分比
     */
    public void setPercent(String percent) {
        this.percent = percent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(percent);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
