/*
 * Holds an AP together with its upload and download rates and a selection flag, and can be written
 * to and rebuilt from an Android Parcel. The parcel layout is the device, then upRate, then
 * downRate, then the flag stored as an int. CREATOR rebuilds instances through the Parcel
 * constructor.
 */
package com.huawei.netopen.module.ont.apspeedlimit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;

import androidx.annotation.NonNull;

public class LocalConfigEntity implements Parcelable
{
    private LanDevice apDevice;

    private int upRate;

    private int downRate;

    private boolean isSelect;

    public static final Creator<LocalConfigEntity> CREATOR = new Creator<LocalConfigEntity>()
    {
        @Override
        public LocalConfigEntity createFromParcel(Parcel in)
        {
            return new LocalConfigEntity(in);
        }

        @Override
        public LocalConfigEntity[] newArray(int size)
        {
            return new LocalConfigEntity[size];
        }
    };

    public LocalConfigEntity()
    {
    }

    /**
     * Fields are read in the same order writeToParcel writes them; changing either order without
     * the other would misread the data. Any flag value other than 1 reads as false.
     */
    public LocalConfigEntity(Parcel in)
    {
        this.apDevice = in.readParcelable(LanDevice.class.getClassLoader());
        this.upRate = in.readInt();
        this.downRate = in.readInt();
        this.isSelect = in.readInt() == 1;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public LanDevice getApDevice()
    {
        return apDevice;
    }

    public int getDownRate()
    {
        return downRate;
    }

    public int getUpRate()
    {
        return upRate;
    }

    public boolean isSelect()
    {
        return isSelect;
    }

    public void setApDevice(LanDevice apDevice)
    {
        this.apDevice = apDevice;
    }

    public void setDownRate(int downRate)
    {
        this.downRate = downRate;
    }

    public void setSelect(boolean select)
    {
        isSelect = select;
    }

    public void setUpRate(int upRate)
    {
        this.upRate = upRate;
    }

    /**
     * The boolean is written as 1 or 0 because the constructor reads it back with readInt.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags)
    {
        dest.writeParcelable(apDevice, flags);
        dest.writeInt(upRate);
        dest.writeInt(downRate);
        dest.writeInt(isSelect ? 1 : 0);
    }
}
