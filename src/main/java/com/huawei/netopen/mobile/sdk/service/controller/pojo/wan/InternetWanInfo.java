/*
 * Holds one internet WAN connection's settings and status as a bean that fastjson2 maps to and
 * from JSON, with each field's key set by its annotation. The two enum fields never go into JSON
 * as objects: their own accessors are excluded, and a getter and setter pair under the keys
 * AddressingType and ConnectionType carries them as strings, converted through the enums' value
 * and factory methods. The DNS, gateway and IP address getters pass the stored text through
 * HttpConnector.compressIpv6 before returning it, while every setter stores its input unchanged.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wan;

import com.alibaba.fastjson2.annotation.JSONField;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayAddressingType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConnectionType;

import unnamed.HttpConnector;

public class InternetWanInfo
{
    /**
     * Has no JSON key of its own; JSON input fills it through setGatewayAddressingType and JSON
     * output reads it through getGatewayAddressingType.
     */
    private GatewayAddressingType addressingType;
    
    @JSONField(name = "ConnectionStatus")
    private String connectionStatus;
    
    /**
     * Reaches JSON only through the ConnectionType key, which setGatewayConnectionTypee and
     * getGatewayConnectionType handle.
     */
    private GatewayConnectionType connectionType;
    
    @JSONField(name = "Dns1")
    private String dns1;
    
    @JSONField(name = "Dns2")
    private String dns2;
    
    @JSONField(name = "GateWay")
    private String gateWay;
    
    @JSONField(name = "IpAddress")
    private String ipAddress;
    
    /**
     * A primitive, so it stays 0 when nothing sets it.
     */
    @JSONField(name = "LanPort")
    private int lanPort;
    
    @JSONField(name = "PPPoEPassword")
    private String pppoePassword;
    
    @JSONField(name = "PPPoEUsername")
    private String pppoeUsername;
    
    @JSONField(name = "SubNetMask")
    private String subNetMask;
    
    @JSONField(name = "WanName")
    private String wanName;
    
    /**
     * @return the addressingType
     */
    @JSONField(serialize = false)
    public GatewayAddressingType getAddressingType()
    {
        // Excluded from serialization, so the enum is never written as an object; its string form
        // comes from getGatewayAddressingType.
        return addressingType;
    }
    
    /**
     * @return the connectionStatus
     */
    public String getConnectionStatus()
    {
        return connectionStatus;
    }
    
    /**
     * @return the connectionType
     */
    @JSONField(serialize = false)
    public GatewayConnectionType getConnectionType()
    {
        return connectionType;
    }
    
    /**
     * @return the dns1
     */
    public String getDns1()
    {
        // The field keeps what was set, and only the returned text goes through compressIpv6, as
        // with dns2, gateWay and ipAddress but not subNetMask.
        return HttpConnector.compressIpv6(dns1);
    }
    
    /**
     * @return the dns2
     */
    public String getDns2()
    {
        return HttpConnector.compressIpv6(dns2);
    }
    
    /**
     * @return the gateWay
     */
    public String getGateWay()
    {
        return HttpConnector.compressIpv6(gateWay);
    }
    
    @JSONField(name = "AddressingType")
    public String getGatewayAddressingType()
    {
        // A missing type yields an empty string rather than null, so an unset field gives "" for
        // the AddressingType key.
        if (addressingType != null)
        {
            return addressingType.getValue();
        }
        return "";
    }
    
    @JSONField(name = "ConnectionType")
    public String getGatewayConnectionType()
    {
        // Same rule as for the addressing type: a null field gives an empty string.
        if (connectionType != null)
        {
            return connectionType.getValue();
        }
        return "";
    }
    
    /**
     * @return the ipAddress
     */
    public String getIpAddress()
    {
        return HttpConnector.compressIpv6(ipAddress);
    }
    
    /**
     * @return the lanPort
     */
    public int getLanPort()
    {
        return lanPort;
    }
    
    /**
     * @return the pppoePassword
     */
    public String getPppoePassword()
    {
        return pppoePassword;
    }
    
    /**
     * @return the pppoeUsername
     */
    public String getPppoeUsername()
    {
        return pppoeUsername;
    }
    
    /**
     * @return the subNetMask
     */
    public String getSubNetMask()
    {
        return subNetMask;
    }
    
    /**
     * @return the wanName
     */
    public String getWanName()
    {
        return wanName;
    }
    
    /**
     * @param addressingType
     *            the addressingType to set
     */
    @JSONField(deserialize = false)
    public void setAddressingType(final GatewayAddressingType addressingType)
    {
        // Ignored by deserialization, so JSON input reaches this field only through
        // setGatewayAddressingType.
        this.addressingType = addressingType;
    }
    
    /**
     * @param connectionStatus
     *            the connectionStatus to set
     */
    public void setConnectionStatus(final String connectionStatus)
    {
        this.connectionStatus = connectionStatus;
    }
    
    /**
     * @param connectionType
     *            the connectionType to set
     */
    @JSONField(deserialize = false)
    public void setConnectionType(final GatewayConnectionType connectionType)
    {
        // Also ignored by deserialization; the ConnectionType key goes through
        // setGatewayConnectionTypee instead.
        this.connectionType = connectionType;
    }
    
    /**
     * @param dns1
     *            the dns1 to set
     */
    public void setDns1(final String dns1)
    {
        this.dns1 = dns1;
    }
    
    /**
     * @param dns2
     *            the dns2 to set
     */
    public void setDns2(final String dns2)
    {
        this.dns2 = dns2;
    }
    
    /**
     * @param gateWay
     *            the gateWay to set
     */
    public void setGateWay(final String gateWay)
    {
        this.gateWay = gateWay;
    }
    
    @JSONField(name = "AddressingType")
    public void setGatewayAddressingType(final String value)
    {
        // Replaces the field with whatever createAddressingType returns for the incoming string.
        addressingType = GatewayAddressingType.createAddressingType(value);
    }
    
    @JSONField(name = "ConnectionType")
    public void setGatewayConnectionTypee(final String value)
    {
        // Its annotation binds it to the ConnectionType key, so the method's name plays no part in
        // JSON mapping; the field takes whatever createConnectionType returns.
        connectionType = GatewayConnectionType.createConnectionType(value);
    }
    
    /**
     * @param ipAddress
     *            the ipAddress to set
     */
    public void setIpAddress(final String ipAddress)
    {
        this.ipAddress = ipAddress;
    }
    
    /**
     * @param lanPort
     *            the lanPort to set
     */
    public void setLanPort(final int lanPort)
    {
        this.lanPort = lanPort;
    }
    
    /**
     * @param pppoePassword
     *            the pppoePassword to set
     */
    public void setPppoePassword(final String pppoePassword)
    {
        this.pppoePassword = pppoePassword;
    }
    
    /**
     * @param pppoeUsername
     *            the pppoeUsername to set
     */
    public void setPppoeUsername(final String pppoeUsername)
    {
        this.pppoeUsername = pppoeUsername;
    }
    
    /**
     * @param subNetMask
     *            the subNetMask to set
     */
    public void setSubNetMask(final String subNetMask)
    {
        this.subNetMask = subNetMask;
    }
    
    /**
     * @param wanName
     *            the wanName to set
     */
    public void setWanName(final String wanName)
    {
        this.wanName = wanName;
    }
}
