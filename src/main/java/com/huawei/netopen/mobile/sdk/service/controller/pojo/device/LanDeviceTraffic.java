/*
 * Holds four long counters for one LAN device (up speed, down speed, received KBytes and sent
 * KBytes) and carries them across Android Parcels. writeToParcel and CREATOR.createFromParcel must
 * agree on order and type: both handle upSpeed, downSpeed, recvKBytes and sendKBytes as four
 * longs, in that order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.device;

import android.os.Parcel;
import android.os.Parcelable;

public class LanDeviceTraffic implements Parcelable
{
    /**
     * Rebuilds an instance by reading the four longs in the order writeToParcel wrote them. All
     * four have the same type, so reordering either side would swap values without any error.
     */
    public static final Creator<LanDeviceTraffic> CREATOR = new Creator<LanDeviceTraffic>()
    {
        @Override
        public LanDeviceTraffic createFromParcel(Parcel in)
        {
            // Starts from the implicit no-arg constructor, so every counter is 0 until the setters
            // below fill it.
            LanDeviceTraffic lanDeviceTraffic = new LanDeviceTraffic();
            lanDeviceTraffic.setUpSpeed(in.readLong());
            lanDeviceTraffic.setDownSpeed(in.readLong());
            lanDeviceTraffic.setRecvKBytes(in.readLong());
            lanDeviceTraffic.setSendKBytes(in.readLong());
            return lanDeviceTraffic;
        }
        
        @Override
        public LanDeviceTraffic[] newArray(int size)
        {
            return new LanDeviceTraffic[size];
        }
    };
    
    private long upSpeed;
    
    private long downSpeed;
    
    private long recvKBytes;
    
    private long sendKBytes;
    
    public long getDownSpeed()
    {
        return downSpeed;
    }
    
    public long getRecvKBytes()
    {
        return recvKBytes;
    }
    
    public long getSendKBytes()
    {
        return sendKBytes;
    }
    
    public long getUpSpeed()
    {
        return upSpeed;
    }
    
    public void setDownSpeed(long downSpeed)
    {
        this.downSpeed = downSpeed;
    }
    
    public void setRecvKBytes(long recvKBytes)
    {
        this.recvKBytes = recvKBytes;
    }
    
    public void setSendKBytes(long sendKBytes)
    {
        this.sendKBytes = sendKBytes;
    }
    
    public void setUpSpeed(long upSpeed)
    {
        this.upSpeed = upSpeed;
    }
    
    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(this.upSpeed);
        dest.writeLong(this.downSpeed);
        dest.writeLong(this.recvKBytes);
        dest.writeLong(this.sendKBytes);
        
    }
    
}
