/*
 * Maps a device record between JSON and Java with fastjson2, using different key names in each
 * direction. The setters carry the names read on input (MAC, DeviceName, CoapDeviceName,
 * CoapDeviceType, Option55, Option60). The getters carry the names written on output (staMac,
 * deviceName, coapDeviceName and so on).
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.device;

import com.alibaba.fastjson2.annotation.JSONField;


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
    
    /**
     * fastjson2 uses a getter's JSONField name when serializing and a setter's name when parsing,
     * so these annotations must stay on the matching side.
     */
    @JSONField(name = "coapDeviceName")
    public String getCoapDeviceName()
    {
        return coapDeviceName;
    }
    
    @JSONField(name = "coapDeviceType")
    public String getCoapDeviceType()
    {
        return coapDeviceType;
    }
    
    @JSONField(name = "deviceName")
    public String getDeviceName()
    {
        return deviceName;
    }
    
    /**
     * For example, the input {"MAC":"x"} fills mac, and serializing the object writes that value
     * back out under "staMac".
     */
    @JSONField(name = "staMac")
    public String getMac()
    {
        return mac;
    }
    
    @JSONField(name = "option55")
    public String getOption55()
    {
        return option55;
    }
    
    @JSONField(name = "option60")
    public String getOption60()
    {
        return option60;
    }
    
    @JSONField(name = "CoapDeviceName")
    public void setCoapDeviceName(String coapDeviceName)
    {
        this.coapDeviceName = coapDeviceName;
    }
    
    @JSONField(name = "CoapDeviceType")
    public void setCoapDeviceType(String coapDeviceType)
    {
        this.coapDeviceType = coapDeviceType;
    }
    
    @JSONField(name = "DeviceName")
    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }
    
    @JSONField(name = "MAC")
    public void setMac(String mac)
    {
        this.mac = mac;
    }
    
    @JSONField(name = "Option55")
    public void setOption55(String option55)
    {
        this.option55 = option55;
    }
    
    @JSONField(name = "Option60")
    public void setOption60(String option60)
    {
        this.option60 = option60;
    }
}
