/*
 * Holds three gateway durations as ints (total system, PPPoE and PON port) and passes them through
 * a Parcel. writeToParcel writes them in the order system, PPPoE, PON, and CREATOR reads them
 * through the setters in that same order. Because all three are ints, a mismatch would not fail
 * but would silently place values in the wrong fields.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * 网关时长
 *
 */
public class GatewayTimeDurationInfo implements Parcelable
{
    public static final Parcelable.Creator<GatewayTimeDurationInfo> CREATOR = new Parcelable.Creator<GatewayTimeDurationInfo>()
    {
        @Override
        public GatewayTimeDurationInfo[] newArray(int size)
        {
            return new GatewayTimeDurationInfo[size];
        }
        
        @Override
        public GatewayTimeDurationInfo createFromParcel(Parcel source)
        {
            // A default instance filled through setters rather than through a Parcel constructor.
            GatewayTimeDurationInfo gatewayTimeDurationInfo = new GatewayTimeDurationInfo();
            gatewayTimeDurationInfo.setSysDuration(source.readInt());
            gatewayTimeDurationInfo.setPPPoEDuration(source.readInt());
            gatewayTimeDurationInfo.setPonDuration(source.readInt());
            
            return gatewayTimeDurationInfo;
        }
    };
    
    /**
     * 网关总时长
     */
    private int sysDuration;
    
    /**
     * 网关PPPoE时长
     */
    private int pppoEDuration;
    
    /**
     * 网关PON口时长
     */
    private int ponDuration;
    
    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    public int getPPPoEDuration()
    {
        return pppoEDuration;
    }
    
    public int getPonDuration()
    {
        return ponDuration;
    }
    
    public int getSysDuration()
    {
        return sysDuration;
    }
    
    public void setPPPoEDuration(int pppoEDuration)
    {
        this.pppoEDuration = pppoEDuration;
    }
    
    public void setPonDuration(int ponDuration)
    {
        this.ponDuration = ponDuration;
    }
    
    public void setSysDuration(int sysDuration)
    {
        this.sysDuration = sysDuration;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This order is the contract with createFromParcel: system, PPPoE, then PON.
        dest.writeInt(sysDuration);
        dest.writeInt(pppoEDuration);
        dest.writeInt(ponDuration);
    }
}
