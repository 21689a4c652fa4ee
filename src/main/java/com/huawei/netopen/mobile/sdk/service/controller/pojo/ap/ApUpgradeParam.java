/*
 * Carries the MAC of the AP whose upgrade information is queried, and can cross Android components
 * as a Parcel that holds only that string.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.ap;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 查询AP升级信息参数实体
 *
 *
 */
public class ApUpgradeParam implements Parcelable
{
    private String apMac;

    public static final Parcelable.Creator<ApUpgradeParam> CREATOR = new Parcelable.Creator<ApUpgradeParam>()
    {
        @Override
        public ApUpgradeParam createFromParcel(Parcel in)
        {
            return new ApUpgradeParam(in);
        }

        @Override
        public ApUpgradeParam[] newArray(int size)
        {
            return new ApUpgradeParam[size];
        }
    };

    public ApUpgradeParam()
    {

    }

    protected ApUpgradeParam(Parcel in)
    {
        apMac = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getApMac()
    {
        return apMac;
    }

    public void setApMac(String apMac)
    {
        this.apMac = apMac;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The one string written here is the one the parcel constructor reads back, and a null MAC
        // round-trips as null.
        dest.writeString(apMac);
    }
}
