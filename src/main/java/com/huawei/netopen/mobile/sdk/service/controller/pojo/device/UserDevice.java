package com.huawei.netopen.mobile.sdk.service.controller.pojo.device;

import unnamed.JsonFieldName;

/**
 * Each accessor carries its own JsonFieldName, and the names differ by direction. setMac is tagged
 * MAC while getMac is tagged staMac. The other pairs differ only in the case of the first letter.
 * Keep both tags when renaming.
 */
public class UserDevice
{
    public UserDevice()
    {
    
    }
    
    private String mac;
    
    private String deviceName;
    
    private String coapDeviceName;
    
    private String coapDeviceType;
    
    private String option55;
    
    private String option60;
    
    @JsonFieldName(name = "coapDeviceName")
    public String getCoapDeviceName()
    {
        return coapDeviceName;
    }
    
    @JsonFieldName(name = "coapDeviceType")
    public String getCoapDeviceType()
    {
        return coapDeviceType;
    }
    
    @JsonFieldName(name = "deviceName")
    public String getDeviceName()
    {
        return deviceName;
    }
    
    @JsonFieldName(name = "staMac")
    public String getMac()
    {
        return mac;
    }
    
    @JsonFieldName(name = "option55")
    public String getOption55()
    {
        return option55;
    }
    
    @JsonFieldName(name = "option60")
    public String getOption60()
    {
        return option60;
    }
    
    @JsonFieldName(name = "CoapDeviceName")
    public void setCoapDeviceName(String coapDeviceName)
    {
        this.coapDeviceName = coapDeviceName;
    }
    
    @JsonFieldName(name = "CoapDeviceType")
    public void setCoapDeviceType(String coapDeviceType)
    {
        this.coapDeviceType = coapDeviceType;
    }
    
    @JsonFieldName(name = "DeviceName")
    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }
    
    @JsonFieldName(name = "MAC")
    public void setMac(String mac)
    {
        this.mac = mac;
    }
    
    @JsonFieldName(name = "Option55")
    public void setOption55(String option55)
    {
        this.option55 = option55;
    }
    
    @JsonFieldName(name = "Option60")
    public void setOption60(String option60)
    {
        this.option60 = option60;
    }
}
