/*
 * Carries a LAN DHCP pool configuration between Android components as a Parcelable: local address,
 * subnet mask, server on/off switch, start and end of the address range, and a duration. Values
 * are set through plain setters. writeToParcel and createFromParcel must handle the six fields in
 * the same order, and that order is the only link between them.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.dhcp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * DHCP池设置参数
 *
 */
public class DhcpPoolSetting implements Parcelable
{
    public static final Parcelable.Creator<DhcpPoolSetting> CREATOR = new Parcelable.Creator<DhcpPoolSetting>()
    {
        
        @Override
        public DhcpPoolSetting[] newArray(int size)
        {
            return new DhcpPoolSetting[size];
        }
        
        @Override
        public DhcpPoolSetting createFromParcel(Parcel source)
        {
            // Reads back in write order: localIp, submask, enable byte, start IP, end IP,
            // duration.
            DhcpPoolSetting d = new DhcpPoolSetting();
            
            d.setLocalIp(source.readString());
            d.setSubmask(source.readString());
            // Any non-zero byte means enabled. writeToParcel only emits 1 or 0, so true goes out
            // as 1 and comes back as true.
            d.setEnableDHCPServer(source.readByte() != 0);
            d.setDhcpStartIp(source.readString());
            d.setDhcpEndIp(source.readString());
            d.setDhcpDuration(source.readInt());
            
            return d;
        }
    };
    
    private int dhcpDuration;
    
    private String dhcpEndIp;
    
    private String dhcpStartIp;
    
    private boolean enableDHCPServer;
    
    private String localIp;
    
    private String submask;

    /**
     * Zero means no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    public int getDhcpDuration()
    {
        return dhcpDuration;
    }

    public String getDhcpEndIp()
    {
        return dhcpEndIp;
    }

    public String getDhcpStartIp()
    {
        return dhcpStartIp;
    }

    public String getLocalIp()
    {
        return localIp;
    }

    public String getSubmask()
    {
        return submask;
    }

    public boolean isEnableDHCPServer()
    {
        return enableDHCPServer;
    }

    public void setDhcpDuration(int dhcpDuration)
    {
        this.dhcpDuration = dhcpDuration;
    }

    public void setDhcpEndIp(String dhcpEndIp)
    {
        this.dhcpEndIp = dhcpEndIp;
    }

    public void setDhcpStartIp(String dhcpStartIp)
    {
        this.dhcpStartIp = dhcpStartIp;
    }

    public void setEnableDHCPServer(boolean enableDHCPServer)
    {
        this.enableDHCPServer = enableDHCPServer;
    }

    public void setLocalIp(String localIp)
    {
        this.localIp = localIp;
    }

    public void setSubmask(String submask)
    {
        this.submask = submask;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(localIp);
        dest.writeString(submask);
        // The flag travels as one byte, 1 for true and 0 for false, matching the readByte check in
        // createFromParcel.
        dest.writeByte((byte) (enableDHCPServer ? 1 : 0));
        dest.writeString(dhcpStartIp);
        dest.writeString(dhcpEndIp);
        dest.writeInt(dhcpDuration);
    }
}
