/*
 * Plain mutable holder for an AP's uplink details: addresses, working mode, uplink type, Wi-Fi
 * text, packet counts and rates. It does no parsing and has no parcel support. Callers fill it
 * through setters and read it back through getters, and nothing checks the values.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.ap;

public class ApUplinkInfo
{
    /**
     * accessPoint, apMac and macAddress are separate fields with their own accessors; setting one
     * leaves the others unchanged.
     */
    private String accessPoint;

    private String apMac;

    private String macAddress;

    /**
     * The three int fields default to 0, so a rate that was never set cannot be told apart from a
     * reported 0.
     */
    private int maxBitRate;

    /**
     * Packet counts are kept as the strings passed to the setters; nothing here turns them into
     * numbers.
     */
    private String recvPackets;

    private int uplinkRate;

    private String workingMode;

    private String wiFiInfo;

    private int downlinkRate;

    private String uplinkType;

    private String sendPackets;

    public String getAccessPoint()
    {
        return accessPoint;
    }

    public String getApMac()
    {
        return apMac;
    }

    public int getDownlinkRate()
    {
        return downlinkRate;
    }

    public String getMacAddress()
    {
        return macAddress;
    }

    public int getMaxBitRate()
    {
        return maxBitRate;
    }

    public String getRecvPackets()
    {
        return recvPackets;
    }

    public String getSendPackets()
    {
        return sendPackets;
    }

    public int getUplinkRate()
    {
        return uplinkRate;
    }

    public String getUplinkType()
    {
        return uplinkType;
    }

    public String getWiFiInfo()
    {
        return wiFiInfo;
    }

    public String getWorkingMode()
    {
        return workingMode;
    }

    public void setAccessPoint(String accessPoint)
    {
        this.accessPoint = accessPoint;
    }

    public void setApMac(String apMac)
    {
        this.apMac = apMac;
    }

    public void setDownlinkRate(int downlinkRate)
    {
        this.downlinkRate = downlinkRate;
    }

    public void setMacAddress(String macAddress)
    {
        this.macAddress = macAddress;
    }

    public void setMaxBitRate(int maxBitRate)
    {
        this.maxBitRate = maxBitRate;
    }

    public void setRecvPackets(String recvPackets)
    {
        this.recvPackets = recvPackets;
    }

    public void setSendPackets(String sendPackets)
    {
        this.sendPackets = sendPackets;
    }

    public void setUplinkRate(int uplinkRate)
    {
        this.uplinkRate = uplinkRate;
    }

    public void setUplinkType(String uplinkType)
    {
        this.uplinkType = uplinkType;
    }

    public void setWiFiInfo(String wiFiInfo)
    {
        this.wiFiInfo = wiFiInfo;
    }

    public void setWorkingMode(String workingMode)
    {
        this.workingMode = workingMode;
    }
}
