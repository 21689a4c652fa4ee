/*
 * Carries the list of AP MACs to check for needed upgrades, and lets that list cross Android
 * components as a Parcel.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.ap;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * IsApNeededUpgrade接口参数
 *
 *
 */
public class IsApNeededUpgradeParam implements Parcelable
{
    private List<String> apMacList;

    public static final Creator<IsApNeededUpgradeParam> CREATOR = new Creator<IsApNeededUpgradeParam>()
    {
        @Override
        public IsApNeededUpgradeParam createFromParcel(Parcel in)
        {
            return new IsApNeededUpgradeParam(in);
        }

        @Override
        public IsApNeededUpgradeParam[] newArray(int size)
        {
            return new IsApNeededUpgradeParam[size];
        }
    };

    public IsApNeededUpgradeParam()
    {
    }

    protected IsApNeededUpgradeParam(Parcel in)
    {
        // createStringArrayList builds a new ArrayList from what writeStringList wrote, and
        // returns null when a null list was written.
        apMacList = in.createStringArrayList();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public List<String> getApMacList()
    {
        // The stored list itself is returned, so any change the caller makes shows up in this
        // object.
        return apMacList;
    }

    public void setApMacList(List<String> apMacList)
    {
        this.apMacList = apMacList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeStringList(apMacList);
    }
}
