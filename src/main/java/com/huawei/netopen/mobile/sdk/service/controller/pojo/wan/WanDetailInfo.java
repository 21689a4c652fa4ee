/*
 * Carries one WAN interface's details, covering IPv4 and IPv6 addressing, DNS, VLAN and priority
 * values, service list and status, as a bean that Android can write to and rebuild from a Parcel.
 * writeToParcel and CREATOR.createFromParcel handle the same twenty fields in the same order with
 * matching int or string calls, and they must keep doing so, since a Parcel holds no field names.
 * Every field has a plain getter and setter with no checks.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wan;

import android.os.Parcel;
import android.os.Parcelable;

public class WanDetailInfo implements Parcelable
{
    /**
     * Rebuilds an instance by reading values back in exactly the order writeToParcel wrote them;
     * newArray only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<WanDetailInfo> CREATOR = new Parcelable.Creator<WanDetailInfo>()
    {
        @Override
        public WanDetailInfo createFromParcel(final Parcel source)
        {
            final WanDetailInfo info = new WanDetailInfo();
            // Index comes first and is read as a string, unlike WanBasicInfo, which parcels its
            // index as an int.
            info.setIndex(source.readString());
            info.setIfName(source.readString());
            info.setServiceList(source.readString());
            info.setConnectionType(source.readString());
            // The only two int reads sit here, right after connectionType; moving them relative to
            // the string reads would misread every later value.
            info.setVlanId(source.readInt());
            info.setIeee8021p(source.readInt());
            info.setConnectionStatus(source.readString());
            info.setIpAddress(source.readString());
            info.setSubNetMask(source.readString());
            info.setGateway(source.readString());
            info.setDns1(source.readString());
            info.setDns2(source.readString());
            // IPv6 values follow the IPv4 block in status, address, prefix length, gateway, DNS1,
            // DNS2 and prefix order.
            info.setIpv6ConnectionStatus(source.readString());
            info.setIpv6IpAddress(source.readString());
            info.setIpv6PrefixLength(source.readString());
            info.setIpv6Gateway(source.readString());
            info.setIpv6Dns1(source.readString());
            info.setIpv6Dns2(source.readString());
            info.setIpv6Prifix(source.readString());
            // ipProtocol is read last, matching the final write.
            info.setIpProtocol(source.readString());
            return info;
            
        }
        
        @Override
        public WanDetailInfo[] newArray(final int size)
        {
            return new WanDetailInfo[size];
        }
    };
    
    private String connectionStatus;
    
    private String connectionType;
    
    private String dns1;
    
    private String dns2;
    
    private String gateway;
    
    /**
     * Primitive int, so it is 0 until set; like vlanId it travels in the parcel as an int, not a
     * string.
     */
    private int ieee8021p;
    
    private String ifName;
    
    /**
     * Kept as a string here, and written to the parcel before any other field.
     */
    private String index;
    
    private String ipAddress;
    
    private String ipProtocol;
    
    private String ipv6ConnectionStatus;
    
    private String ipv6Dns1;
    
    private String ipv6Dns2;
    
    private String ipv6Gateway;
    
    private String ipv6IpAddress;
    
    /**
     * ipv6PrefixLength and ipv6Prifix are separate string fields, each with its own slot in the
     * parcel.
     */
    private String ipv6PrefixLength;
    
    private String ipv6Prifix;
    
    private String serviceList;
    
    private String subNetMask;
    
    /**
     * Primitive int, 0 until set.
     */
    private int vlanId;
    
    @Override
    public int describeContents()
    {
        // Zero declares no special contents such as file descriptors in the parcelled data.
        return 0;
    }
    
    public String getConnectionStatus()
    {
        return connectionStatus;
    }
    
    public String getConnectionType()
    {
        return connectionType;
    }
    
    public String getDns1()
    {
        return dns1;
    }
    
    public String getDns2()
    {
        return dns2;
    }
    
    public String getGateway()
    {
        return gateway;
    }
    
    public int getIeee8021p()
    {
        return ieee8021p;
    }
    
    public String getIfName()
    {
        return ifName;
    }
    
    public String getIndex()
    {
        return index;
    }
    
    public String getIpAddress()
    {
        return ipAddress;
    }
    
    public String getIpProtocol()
    {
        return ipProtocol;
    }
    
    public String getIpv6ConnectionStatus()
    {
        return ipv6ConnectionStatus;
    }
    
    public String getIpv6Dns1()
    {
        return ipv6Dns1;
    }
    
    public String getIpv6Dns2()
    {
        return ipv6Dns2;
    }
    
    public String getIpv6Gateway()
    {
        return ipv6Gateway;
    }
    
    public String getIpv6IpAddress()
    {
        return ipv6IpAddress;
    }
    
    public String getIpv6PrefixLength()
    {
        return ipv6PrefixLength;
    }
    
    public String getIpv6Prifix()
    {
        return ipv6Prifix;
    }
    
    public String getServiceList()
    {
        return serviceList;
    }
    
    public String getSubNetMask()
    {
        return subNetMask;
    }
    
    public int getVlanId()
    {
        return vlanId;
    }
    
    public void setConnectionStatus(final String connectionStatus)
    {
        this.connectionStatus = connectionStatus;
    }
    
    public void setConnectionType(final String connectionType)
    {
        this.connectionType = connectionType;
    }
    
    public void setDns1(final String dns1)
    {
        this.dns1 = dns1;
    }
    
    public void setDns2(final String dns2)
    {
        this.dns2 = dns2;
    }
    
    public void setGateway(final String gateway)
    {
        this.gateway = gateway;
    }
    
    public void setIeee8021p(final int ieee8021p)
    {
        this.ieee8021p = ieee8021p;
    }
    
    public void setIfName(final String ifName)
    {
        this.ifName = ifName;
    }
    
    public void setIndex(final String index)
    {
        this.index = index;
    }
    
    public void setIpAddress(final String ipAddress)
    {
        this.ipAddress = ipAddress;
    }
    
    public void setIpProtocol(final String ipProtocol)
    {
        this.ipProtocol = ipProtocol;
    }
    
    public void setIpv6ConnectionStatus(final String ipv6ConnectionStatus)
    {
        this.ipv6ConnectionStatus = ipv6ConnectionStatus;
    }
    
    public void setIpv6Dns1(final String ipv6Dns1)
    {
        this.ipv6Dns1 = ipv6Dns1;
    }
    
    public void setIpv6Dns2(final String ipv6Dns2)
    {
        this.ipv6Dns2 = ipv6Dns2;
    }
    
    public void setIpv6Gateway(final String ipv6Gateway)
    {
        this.ipv6Gateway = ipv6Gateway;
    }
    
    public void setIpv6IpAddress(final String ipv6IpAddress)
    {
        this.ipv6IpAddress = ipv6IpAddress;
    }
    
    public void setIpv6PrefixLength(final String ipv6PrefixLength)
    {
        this.ipv6PrefixLength = ipv6PrefixLength;
    }
    
    public void setIpv6Prifix(final String ipv6Prifix)
    {
        this.ipv6Prifix = ipv6Prifix;
    }
    
    public void setServiceList(final String serviceList)
    {
        this.serviceList = serviceList;
    }
    
    public void setSubNetMask(final String subNetMask)
    {
        this.subNetMask = subNetMask;
    }
    
    public void setVlanId(final int vlanId)
    {
        this.vlanId = vlanId;
    }
    
    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        // This write order defines the parcel layout that createFromParcel reads back, so any
        // field added or moved must change both methods the same way.
        dest.writeString(index);
        dest.writeString(ifName);
        dest.writeString(serviceList);
        dest.writeString(connectionType);
        // vlanId and ieee8021p are written as ints and the rest as strings; a null string field is
        // written as null and read back as null.
        dest.writeInt(vlanId);
        dest.writeInt(ieee8021p);
        dest.writeString(connectionStatus);
        dest.writeString(ipAddress);
        dest.writeString(subNetMask);
        dest.writeString(gateway);
        dest.writeString(dns1);
        dest.writeString(dns2);
        dest.writeString(ipv6ConnectionStatus);
        dest.writeString(ipv6IpAddress);
        dest.writeString(ipv6PrefixLength);
        dest.writeString(ipv6Gateway);
        dest.writeString(ipv6Dns1);
        dest.writeString(ipv6Dns2);
        dest.writeString(ipv6Prifix);
        // ipProtocol closes the layout, so any field added after it must also be read after the
        // ipProtocol read.
        dest.writeString(ipProtocol);
    }
}
