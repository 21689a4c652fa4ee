/*
 * Holds a gateway's upstream and downstream speed as two ints and passes them between Android
 * components as a Parcelable, written and read upstream first, then downstream.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * 网关速率
 *
 */
public class GatewaySpeed implements Parcelable
{
    
    public static final Parcelable.Creator<GatewaySpeed> CREATOR = new Parcelable.Creator<GatewaySpeed>()
    {
        @Override
        public GatewaySpeed[] newArray(int size)
        {
            return new GatewaySpeed[size];
        }
        
        @Override
        public GatewaySpeed createFromParcel(Parcel source)
        {
            return new GatewaySpeed(source);
        }
        
    };
    
    /**
     * 上行速率
     */
    private int usSpeed;
    
    /**
     * 下行速率
     */
    private int dsSpeed;
    
    /**
     * No-argument constructor for building an instance and filling it through the setters.
     */
    public GatewaySpeed()
    {
        
    }
    
    /**
     * Called by CREATOR. It reads usSpeed before dsSpeed, mirroring writeToParcel, so changing
     * either order would exchange the two speeds.
     */
    protected GatewaySpeed(Parcel in)
    {
        this.usSpeed = in.readInt();
        this.dsSpeed = in.readInt();
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    public int getDsSpeed()
    {
        return dsSpeed;
    }
    
    public int getUsSpeed()
    {
        return usSpeed;
    }
    
    public void setDsSpeed(int dsSpeed)
    {
        this.dsSpeed = dsSpeed;
    }
    
    public void setUsSpeed(int usSpeed)
    {
        this.usSpeed = usSpeed;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.usSpeed);
        dest.writeInt(this.dsSpeed);
    }
}
