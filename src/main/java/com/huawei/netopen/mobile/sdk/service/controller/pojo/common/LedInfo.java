/*
 * Carries one LED status across Parcel boundaries; the status travels through Parcel.writeValue
 * and readValue, which tag it with its type so null also survives the round trip.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * LedInfo
 */
public class LedInfo implements Parcelable {
    /**
     * 解析方法
     */
    public static final Parcelable.Creator<LedInfo> CREATOR = new Creator<LedInfo>() {
        @Override
        public LedInfo createFromParcel(Parcel source) {
            LedInfo ledInfo = new LedInfo();
            // readValue needs LedStatus's class loader to resolve the enum written by writeValue;
            // the result is cast back, and a null written status comes back null.
            ledInfo.setLedStatus((LedStatus) source.readValue(LedStatus.class.getClassLoader()));
            return ledInfo;
        }

        @Override
        public LedInfo[] newArray(int size) {
            return new LedInfo[size];
        }
    };

    private LedStatus ledStatus;

    public LedInfo() {}

    /**
     * led状态
     *
     * @return led状态
     */
    public LedStatus getLedStatus() {
        return ledStatus;
    }

    /**
     * 设置led状态
     *
     * @param ledStatus led指示灯状态
     */
    public void setLedStatus(LedStatus ledStatus) {
        this.ledStatus = ledStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(ledStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
