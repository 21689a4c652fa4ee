/*
 * Describes one WLAN radio, including its MAC, channel settings, power, noise and packet counters,
 * mapped to JSON keys through fastjson2 @JSONField annotations and passed between Android
 * components as a Parcel. Radio type, ACS mode and channel width are held as typed objects but are
 * exchanged in JSON as a string or an int through paired accessors, while the typed accessors are
 * kept out of JSON. The Parcel constructor must read fields in exactly the order writeToParcel
 * writes them. acsModeType, channelWidth and ssidList are not parcelled, so a rebuilt copy has
 * null for the first two and a fresh empty list for ssidList.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan;

import com.alibaba.fastjson2.annotation.JSONField;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;


public class WlanRadioInfo implements Parcelable {

    /**
     * Android uses this to rebuild instances from a Parcel, delegating to the protected Parcel
     * constructor.
     */
    public static final Creator<WlanRadioInfo> CREATOR = new Creator<WlanRadioInfo>() {
        @Override
        public WlanRadioInfo createFromParcel(Parcel parcel) {
            return new WlanRadioInfo(parcel);
        }

        @Override
        public WlanRadioInfo[] newArray(int i) {
            return new WlanRadioInfo[i];
        }
    };

    private AcsMode acsModeType;

    private CurrentChannelWidth channelWidth;

    private WlanRadioType wlanRadioType;

    private String mac;

    private String devName;

    private boolean enable;

    private String standard;

    private int channel;

    private boolean autoChannelEnable;

    private String channelsInUse;

    private String transmitPower;

    private String frequencyWidth;

    private String noise;

    private String interferencePercent;

    private String idlePercent;

    private String recvPackets;

    private String sendPackets;

    private String beaconFails;

    /**
     * Starts empty, so a bean that never receives "ChannelsInUse" returns an empty list instead of
     * null.
     */
    private List<String> channelsInUseList = new ArrayList<>();

    private List<SsidInfo> ssidList = new ArrayList<>();
    /**
     * Has no JSON annotation and is written last in the Parcel.
     */
    private String mDeviceType;

    public WlanRadioInfo() {
    }

    /**
     * Field initializers run before this body, so ssidList is a new empty list here and
     * acsModeType and channelWidth stay null.
     */
    protected WlanRadioInfo(Parcel in) {
        mac = in.readString();
        devName = in.readString();
        enable = in.readByte() != 0;
        standard = in.readString();
        channel = in.readInt();
        autoChannelEnable = in.readByte() != 0;
        channelsInUse = in.readString();
        // Reads the list that writeStringList wrote. A null list written on the other side comes
        // back as null, not as an empty list.
        channelsInUseList = in.createStringArrayList();
        transmitPower = in.readString();
        frequencyWidth = in.readString();
        noise = in.readString();
        interferencePercent = in.readString();
        idlePercent = in.readString();
        recvPackets = in.readString();
        sendPackets = in.readString();
        beaconFails = in.readString();
        // -1 marks a missing radio type
        int radioTypeOrdinal = in.readInt();
        // Example: G5 is written as ordinal 1 and read back as values()[1], which is G5. This
        // depends on both sides using the same constant order in WlanRadioType.
        wlanRadioType = radioTypeOrdinal < 0 ? null : WlanRadioType.values()[radioTypeOrdinal];
        mDeviceType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(devName);
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeString(standard);
        dest.writeInt(channel);
        dest.writeByte((byte) (autoChannelEnable ? 1 : 0));
        dest.writeString(channelsInUse);
        dest.writeStringList(channelsInUseList);
        dest.writeString(transmitPower);
        dest.writeString(frequencyWidth);
        dest.writeString(noise);
        dest.writeString(interferencePercent);
        dest.writeString(idlePercent);
        dest.writeString(recvPackets);
        dest.writeString(sendPackets);
        dest.writeString(beaconFails);
        // Stores the ordinal instead of the object. The -1 sentinel lets a null radio type survive
        // the round trip.
        dest.writeInt(wlanRadioType != null ? wlanRadioType.ordinal() : -1);
        dest.writeString(mDeviceType);
    }

    // setter and getter
    @JSONField(name = "RadioType")
    public String getRadioType() {
        // Returns the JSON text for the band, so G2P4 yields "2.4G"; an unset type yields an empty
        // string rather than null.
        return wlanRadioType != null ? wlanRadioType.getValue() : "";
    }

    @JSONField(name = "RadioType")
    public void setRadioType(String radioType) {
        // Matching ignores case, so "5g" becomes G5. Unknown text or null clears the type to null.
        wlanRadioType = WlanRadioType.createRadioType(radioType);
    }

    /**
     * Excluded from serialization so that only the "RadioType" string appears in JSON output.
     */
    @JSONField(serialize = false)
    public WlanRadioType getWlanRadioType() {
        return wlanRadioType;
    }

    /**
     * Excluded from deserialization so that only setRadioType sets the type from JSON.
     */
    @JSONField(deserialize = false)
    public void setWlanRadioType(WlanRadioType wlanRadioType) {
        this.wlanRadioType = wlanRadioType;
    }

    @JSONField(name = "MAC")
    public String getMac() {
        return mac;
    }

    @JSONField(name = "MAC")
    public void setMac(String mac) {
        this.mac = mac;
    }

    @JSONField(name = "DevName")
    public String getDevName() {
        return devName;
    }

    @JSONField(name = "DevName")
    public void setDevName(String devName) {
        this.devName = devName;
    }

    @JSONField(name = "Enable")
    public boolean isEnable() {
        return enable;
    }

    @JSONField(name = "Enable")
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @JSONField(name = "Standard")
    public String getStandard() {
        return standard;
    }

    @JSONField(name = "Standard")
    public void setStandard(String standard) {
        this.standard = standard;
    }

    @JSONField(name = "Channel")
    public int getChannel() {
        return channel;
    }

    @JSONField(name = "Channel")
    public void setChannel(int channel) {
        this.channel = channel;
    }

    @JSONField(name = "AutoChannelEnable")
    public boolean isAutoChannelEnable() {
        return autoChannelEnable;
    }

    @JSONField(name = "AutoChannelEnable")
    public void setAutoChannelEnable(boolean autoChannelEnable) {
        this.autoChannelEnable = autoChannelEnable;
    }

    public String getChannelsInUse() {
        return channelsInUse;
    }

    public void setChannelsInUse(String channelsInUse) {
        this.channelsInUse = channelsInUse;
    }

    @JSONField(name = "TransmitPower")
    public String getTransmitPower() {
        return transmitPower;
    }

    @JSONField(name = "TransmitPower")
    public void setTransmitPower(String transmitPower) {
        this.transmitPower = transmitPower;
    }

    @JSONField(name = "FrequencyWidth")
    public String getFrequencyWidth() {
        return frequencyWidth;
    }

    @JSONField(name = "FrequencyWidth")
    public void setFrequencyWidth(String frequencyWidth) {
        this.frequencyWidth = frequencyWidth;
    }

    @JSONField(name = "Noise")
    public String getNoise() {
        return noise;
    }

    @JSONField(name = "Noise")
    public void setNoise(String noise) {
        this.noise = noise;
    }

    @JSONField(name = "InterferencePercent")
    public String getInterferencePercent() {
        return interferencePercent;
    }

    @JSONField(name = "InterferencePercent")
    public void setInterferencePercent(String interferencePercent) {
        this.interferencePercent = interferencePercent;
    }

    @JSONField(name = "IdlePercent")
    public String getIdlePercent() {
        return idlePercent;
    }

    @JSONField(name = "IdlePercent")
    public void setIdlePercent(String idlePercent) {
        this.idlePercent = idlePercent;
    }

    @JSONField(name = "RecvPackets")
    public String getRecvPackets() {
        return recvPackets;
    }

    @JSONField(name = "RecvPackets")
    public void setRecvPackets(String recvPackets) {
        this.recvPackets = recvPackets;
    }

    @JSONField(name = "SendPackets")
    public String getSendPackets() {
        return sendPackets;
    }

    @JSONField(name = "SendPackets")
    public void setSendPackets(String sendPackets) {
        this.sendPackets = sendPackets;
    }

    @JSONField(name = "BeaconFails")
    public String getBeaconFails() {
        return beaconFails;
    }

    @JSONField(name = "BeaconFails")
    public void setBeaconFails(String beaconFails) {
        this.beaconFails = beaconFails;
    }

    @JSONField(name = "ChannelsInUse")
    public List<String> getChannelsInUseList() {
        return channelsInUseList;
    }

    @JSONField(name = "ChannelsInUse")
    public void setChannelsInUseList(List<String> channelsInUseList) {
        this.channelsInUseList = channelsInUseList;
    }

    @JSONField(name = "AcsMode")
    public String getAcsMode() {
        // An unset mode serializes as an empty string.
        return acsModeType != null ? acsModeType.getValue() : "";
    }

    @JSONField(name = "AcsMode")
    public void setAcsMode(String acsMode) {
        // The string is converted through AcsMode.createAcsMode and stored as the typed value.
        this.acsModeType = AcsMode.createAcsMode(acsMode);
    }

    /**
     * Kept out of JSON; the "AcsMode" string accessors stand in for it.
     */
    @JSONField(serialize = false)
    public AcsMode getAcsModeType() {
        return acsModeType;
    }

    @JSONField(deserialize = false)
    public void setAcsModeType(AcsMode acsModeType) {
        this.acsModeType = acsModeType;
    }

    @JSONField(name = "CurrentChannelWidth")
    public int getCurrentChannelWidth() {
        // An unset width serializes as 0.
        return this.channelWidth != null ? this.channelWidth.getValue() : 0;
    }

    @JSONField(name = "CurrentChannelWidth")
    public void setCurrentChannelWidth(int currentChannelWidth) {
        // The int is converted through CurrentChannelWidth.createCurrentChannelWidth and stored as
        // the typed value.
        this.channelWidth = CurrentChannelWidth.createCurrentChannelWidth(currentChannelWidth);
    }

    /**
     * Kept out of JSON; the "CurrentChannelWidth" int accessors stand in for it.
     */
    @JSONField(serialize = false)
    public CurrentChannelWidth getChannelWidth() {
        return this.channelWidth;
    }

    @JSONField(deserialize = false)
    public void setChannelWidth(CurrentChannelWidth channelWidth) {
        this.channelWidth = channelWidth;
    }

    /**
     * Not written to the Parcel, so a copy rebuilt from one has an empty list.
     */
    public List<SsidInfo> getSsidList() {
        return ssidList;
    }

    public void setSsidList(List<SsidInfo> ssidList) {
        this.ssidList = ssidList;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(String deviceType) {
        mDeviceType = deviceType;
    }
}
