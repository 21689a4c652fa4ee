/*
 * Holds one DHCP address entry (MAC, IP, lease time, pool range and mask), filled through setters
 * or JSON, and passes it between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel form a pair that must agree on field order. Only the MAC and the IP
 * address take part in that pair.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.dhcp;

import com.alibaba.fastjson2.annotation.JSONField;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * 
 * dhcp地址信息
 *
 */
public class DHCPIpInfo implements Parcelable
{
    /**
     * Rebuilds an instance by reading strings in the order writeToParcel wrote them: MAC first,
     * then IP address. Swapping either side would put the IP into mac.
     */
    public static final Parcelable.Creator<DHCPIpInfo> CREATOR = new Parcelable.Creator<DHCPIpInfo>()
    {
        
        @Override
        public DHCPIpInfo[] newArray(int size)
        {
            return new DHCPIpInfo[size];
        }
        
        @Override
        public DHCPIpInfo createFromParcel(Parcel source)
        {
            DHCPIpInfo dHCPIpInfo = new DHCPIpInfo();
            dHCPIpInfo.setMac(source.readString());
            dHCPIpInfo.setIpAddr(source.readString());
            
            return dHCPIpInfo;
        }
    };
    
    /**
     * The JSON key DHCPLeaseTime maps to this field whatever the Java name is.
     */
    @JSONField(name = "DHCPLeaseTime")
    private int dhcpLeaseTime;
    
    private String endIp;
    
    private String ipAddr;
    
    private String mac;
    
    private String mask;
    
    private String startIp;

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Keep
    public int getDhcpLeaseTime()
    {
        return dhcpLeaseTime;
    }

    @Keep
    public String getEndIp()
    {
        return endIp;
    }

    @Keep
    public String getIpAddr()
    {
        return ipAddr;
    }

    @Keep
    public String getMac()
    {
        return mac;
    }

    @Keep
    public String getMask()
    {
        return mask;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The MAC goes first and the IP address second, and createFromParcel depends on exactly
        // this order.
        dest.writeString(mac);
        dest.writeString(ipAddr);
    }

    @Keep
    public String getStartIp()
    {
        return startIp;
    }
    
    @Keep
    public void setDhcpLeaseTime(int dhcpLeaseTime)
    {
        this.dhcpLeaseTime = dhcpLeaseTime;
    }

    @Keep
    public void setEndIp(String endIp)
    {
        this.endIp = endIp;
    }

    @Keep
    public void setIpAddr(String ipAddr)
    {
        this.ipAddr = ipAddr;
    }

    @Keep
    public void setMac(String mac)
    {
        this.mac = mac;
    }

    @Keep
    public void setMask(String mask)
    {
        this.mask = mask;
    }

    @Keep
    public void setStartIp(String startIp)
    {
        this.startIp = startIp;
    }
}
