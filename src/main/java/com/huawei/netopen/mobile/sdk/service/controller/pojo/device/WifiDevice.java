/*
 * Holds one Wi-Fi client's MAC, IP, SSID, power level and up and down speeds, built either from a
 * space-separated text line or from an Android Parcel. The text constructor splits the line into
 * key:value tokens by position and takes each value through getWifiDeviceValue, falling back to 0
 * for numbers it cannot parse. The Parcel form writes and reads the six fields in one fixed order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.device;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.SensitiveLogger;
import unnamed.SdkStringUtils;

public class WifiDevice implements Parcelable
{
    public static final Creator<WifiDevice> CREATOR = new Creator<WifiDevice>()
    {
        @Override
        public WifiDevice createFromParcel(Parcel source)
        {
            WifiDevice wif = new WifiDevice();
            wif.setMac(source.readString());
            wif.setIp(source.readString());
            String ssid = source.readString();
            // Double quotes are stripped from the SSID on the way in, as the text constructor also
            // does; a null SSID stays null.
            wif.setSsid(ssid == null ? null : ssid.replaceAll("\"", ""));
            wif.setPowerLevel(source.readLong());
            wif.setUpSpeed(source.readInt());
            wif.setDownSpeed(source.readInt());
            return wif;
        }
        
        @Override
        public WifiDevice[] newArray(int size)
        {
            return new WifiDevice[size];
        }
    };
    
    private static final String TAG = WifiDevice.class.getName();
    
    public WifiDevice()
    {
        
    }
    
    /**
     * Which fields get set depends on the token count. With fewer than 4 tokens nothing is set, so
     * strings stay null and numbers stay 0. With 4 or 5, only mac, ip, ssid and powerLevel are
     * set. With 6 or more, the speeds are parsed too, and any extra tokens are ignored.
     */
    public WifiDevice(String deviceInfo)
    {
        String[] deviceInfos = deviceInfo.split(" ");
        if (deviceInfos.length >= 4)
        {
            this.mac = getWifiDeviceValue(deviceInfos[0]);
            this.ip = getWifiDeviceValue(deviceInfos[1]);
            this.ssid = getWifiDeviceValue(deviceInfos[2]).replaceAll("\"", "");
            try
            {
                // A token without a value gives "", which Long.parseLong rejects, so the catch
                // block stores 0 and logs the error.
                this.powerLevel = Long.parseLong(getWifiDeviceValue(deviceInfos[3]));
            }
            catch (NumberFormatException e)
            {
                this.powerLevel = 0;
                SensitiveLogger.errorWithThrowable(TAG, "ld.setPowerLevel(Long.parseLong(deviceInfo[5]))", e);
            }
        }
        if (deviceInfos.length >= 6)
        {
            String upSpeed = getWifiDeviceValue(deviceInfos[4]);
            // When SdkStringUtils.isNumeric rejects the text, the speed is set to 0 instead of
            // throwing an exception.
            if (SdkStringUtils.isNumeric(upSpeed))
            {
                this.upSpeed = Integer.parseInt(upSpeed);
            }
            else
            {
                this.upSpeed = 0;
            }
            
            String downSpeed = getWifiDeviceValue(deviceInfos[5]);
            if (SdkStringUtils.isNumeric(downSpeed))
            {
                this.downSpeed = Integer.parseInt(downSpeed);
            }
            else
            {
                this.downSpeed = 0;
            }
        }
    }
    
    private int upSpeed;
    
    private String mac;
    
    private String ip;
    
    private String ssid;
    
    private long powerLevel;
    
    private int downSpeed;
    
    private String getWifiDeviceValue(String type)
    {
        
        String[] deviceInfos = type.split(":");
        if (deviceInfos.length < 2)
        {
            return "";
        }
        
        return deviceInfos[1];
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    public int getDownSpeed()
    {
        return downSpeed;
    }
    
    public String getIp()
    {
        return ip;
    }
    
    public String getMac()
    {
        return mac;
    }
    
    public long getPowerLevel()
    {
        return powerLevel;
    }
    
    public String getSsid()
    {
        return ssid;
    }
    
    public int getUpSpeed()
    {
        return upSpeed;
    }
    
    public void setDownSpeed(int downSpeed)
    {
        this.downSpeed = downSpeed;
    }
    
    public void setIp(String ip)
    {
        this.ip = ip;
    }
    
    public void setMac(String mac)
    {
        this.mac = mac;
    }
    
    public void setPowerLevel(long powerLevel)
    {
        this.powerLevel = powerLevel;
    }
    
    public void setSsid(String ssid)
    {
        this.ssid = ssid;
    }
    
    public void setUpSpeed(int upSpeed)
    {
        this.upSpeed = upSpeed;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.mac);
        dest.writeString(this.ip);
        dest.writeString(this.ssid);
        dest.writeLong(this.powerLevel);
        dest.writeInt(this.upSpeed);
        dest.writeInt(this.downSpeed);
    }
}
