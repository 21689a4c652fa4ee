/*
 * Holds fourteen values describing the phone's own Wi-Fi link: text fields, integer readings, and
 * two enums for signal quality and frequency band. These values travel four ways. The JSON
 * constructor reads camelCase keys. toJSONObject writes the same keys back. toCloudJSONObject
 * writes them under hyphenated names. writeToParcel and CREATOR form a Parcel round trip whose
 * write and read order must match field for field. The nested SignalStrengthQuality enum can grade
 * a raw RSSI into five levels with getWifiQuality, but this class never calls it: the stored
 * quality is whatever was set, parsed or unparcelled.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.CloudConvertible;
import unnamed.JsonConvertible;
import unnamed.ParamUtils;
import unnamed.SdkStringUtils;

/**
 * 由手机获取的本地WIFI信息
 */
public class NativeWifiInfo implements Parcelable, JsonConvertible, CloudConvertible {

    /**
     * Rebuilds an instance from a Parcel by reading in exactly the order writeToParcel writes:
     * four strings, two ints, an enum value, an int, an enum value, then five strings. Moving or
     * dropping one read shifts every later field onto the wrong data.
     */
    public static final Creator<NativeWifiInfo> CREATOR = new Creator<NativeWifiInfo>() {
        @Override
        public NativeWifiInfo createFromParcel(Parcel parcel) {
            NativeWifiInfo nativeWifiInfo = new NativeWifiInfo();
            nativeWifiInfo.setWifiSecurityMethod(parcel.readString());
            nativeWifiInfo.setSsid(parcel.readString());
            nativeWifiInfo.setBssid(parcel.readString());
            nativeWifiInfo.setWifiProtocolVersion(parcel.readString());
            nativeWifiInfo.setChannel(parcel.readInt());
            nativeWifiInfo.setSignalStrength(parcel.readInt());
            // readValue returns whatever writeValue stored, so a null quality written by
            // writeToParcel comes back as null rather than as a default level.
            nativeWifiInfo.setSignalStrengthQuality((SignalStrengthQuality) parcel.readValue(SignalStrengthQuality.class.getClassLoader()));
            nativeWifiInfo.setLinkedSpeed(parcel.readInt());
            nativeWifiInfo.setWifiFrequencyBand((WifiFrequencyBand) parcel.readValue(WifiFrequencyBand.class.getClassLoader()));
            nativeWifiInfo.setIp(parcel.readString());
            nativeWifiInfo.setGateway(parcel.readString());
            nativeWifiInfo.setSubnetMask(parcel.readString());
            nativeWifiInfo.setDns1(parcel.readString());
            nativeWifiInfo.setDns2(parcel.readString());
            return nativeWifiInfo;
        }

        @Override
        public NativeWifiInfo[] newArray(int i) {
            return new NativeWifiInfo[i];
        }
    };

    /**
     * WIFI安全认证方式
     */
    private String wifiSecurityMethod;

    /**
     * SSID
     */
    private String ssid;

    /**
     * BSSID
     */
    private String bssid;

    /**
     * WIFI协议版本
     */
    private String wifiProtocolVersion;

    /**
     * 信道
     */
    private int channel;

    /**
     * 信号强度
     */
    private int signalStrength;

    /**
     * 信号强度质量
     */
    private SignalStrengthQuality signalStrengthQuality;

    /**
     * 当前连接速率
     */
    private int linkedSpeed;

    /**
     * 当前WIFI频段
     */
    private WifiFrequencyBand wifiFrequencyBand;

    /**
     * IP
     */
    private String ip;

    /**
     * 网关
     */
    private String gateway;

    /**
     * 子网掩码
     */
    private String subnetMask;

    /**
     * DNS1
     */
    private String dns1;

    /**
     * DNS2
     */
    private String dns2;

    /**
     * 默认构造函数
     */
    public NativeWifiInfo() {
    }

    /**
     * 构造函数
     *
     * @param jsonObject json对象
     */
    public NativeWifiInfo(final JSONObject jsonObject) {
        // String fields are read from the same camelCase keys that toJSONObject writes, so the two
        // stay in step.
        this.wifiSecurityMethod = ParamUtils.getStringOrEmpty(jsonObject, "wifiSecurityMethod");
        this.ssid = ParamUtils.getStringOrEmpty(jsonObject, "ssid");
        this.bssid = ParamUtils.getStringOrEmpty(jsonObject, "bssid");
        this.wifiProtocolVersion = ParamUtils.getStringOrEmpty(jsonObject, "wifiProtocolVersion");
        // fastjson2's getIntValue yields 0 when the key is missing or null, so an absent channel,
        // signal strength or speed becomes 0 rather than failing.
        this.channel = jsonObject.getIntValue("channel");
        this.signalStrength = jsonObject.getIntValue("signalStrength");
        // The quality is read as text and converted only when non-empty, so a missing value leaves
        // the field null. Enum valueOf needs an exact, case-sensitive constant name: "GOOD" maps
        // to GOOD, but "good" or any unknown name throws IllegalArgumentException out of the
        // constructor.
        String signalStrengthQuality = ParamUtils.getStringOrEmpty(jsonObject, "signalStrengthQuality");
        if (SdkStringUtils.isNotEmpty(signalStrengthQuality)) {
            this.signalStrengthQuality = SignalStrengthQuality.valueOf(signalStrengthQuality);
        }
        this.linkedSpeed = jsonObject.getIntValue("linkedSpeed");
        // Same rule as the quality: an empty band leaves the field null, and any text that is not
        // an exact WifiFrequencyBand constant name makes valueOf throw.
        String wifiFrequencyBand = ParamUtils.getStringOrEmpty(jsonObject, "wifiFrequencyBand");
        if (SdkStringUtils.isNotEmpty(wifiFrequencyBand)) {
            this.wifiFrequencyBand = WifiFrequencyBand.valueOf(wifiFrequencyBand);
        }
        this.ip = ParamUtils.getStringOrEmpty(jsonObject, "ip");
        this.gateway = ParamUtils.getStringOrEmpty(jsonObject, "gateway");
        this.subnetMask = ParamUtils.getStringOrEmpty(jsonObject, "subnetMask");
        this.dns1 = ParamUtils.getStringOrEmpty(jsonObject, "dns1");
        this.dns2 = ParamUtils.getStringOrEmpty(jsonObject, "dns2");
    }

    /**
     * Returns 0 because the parcelled data holds only strings, ints and enum values, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getBssid() {
        return bssid;
    }

    public int getChannel() {
        return channel;
    }

    public String getDns1() {
        return dns1;
    }

    public String getDns2() {
        return dns2;
    }

    public String getGateway() {
        return gateway;
    }

    public String getIp() {
        return ip;
    }

    public int getLinkedSpeed() {
        return linkedSpeed;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public SignalStrengthQuality getSignalStrengthQuality() {
        return signalStrengthQuality;
    }

    public String getSsid() {
        return ssid;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public WifiFrequencyBand getWifiFrequencyBand() {
        return wifiFrequencyBand;
    }

    public String getWifiProtocolVersion() {
        return wifiProtocolVersion;
    }

    public String getWifiSecurityMethod() {
        return wifiSecurityMethod;
    }

    public void setBssid(final String bssid) {
        this.bssid = bssid;
    }

    public void setChannel(final int channel) {
        this.channel = channel;
    }

    public void setDns1(final String dns1) {
        this.dns1 = dns1;
    }

    public void setDns2(final String dns2) {
        this.dns2 = dns2;
    }

    public void setGateway(final String gateway) {
        this.gateway = gateway;
    }

    public void setIp(final String ip) {
        this.ip = ip;
    }

    public void setLinkedSpeed(final int linkedSpeed) {
        this.linkedSpeed = linkedSpeed;
    }

    public void setSignalStrength(final int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public void setSignalStrengthQuality(final SignalStrengthQuality signalStrengthQuality) {
        this.signalStrengthQuality = signalStrengthQuality;
    }

    public void setSsid(final String ssid) {
        this.ssid = ssid;
    }

    public void setSubnetMask(final String subnetMask) {
        this.subnetMask = subnetMask;
    }

    public void setWifiFrequencyBand(final WifiFrequencyBand wifiFrequencyBand) {
        this.wifiFrequencyBand = wifiFrequencyBand;
    }

    public void setWifiProtocolVersion(final String wifiProtocolVersion) {
        this.wifiProtocolVersion = wifiProtocolVersion;
    }

    public void setWifiSecurityMethod(final String wifiSecurityMethod) {
        this.wifiSecurityMethod = wifiSecurityMethod;
    }

    /**
     * Builds the cloud-facing form with hyphenated keys. Two keys are renamed outright: ssid goes
     * out as "ssid-name" and bssid as "bss-id". The two enums are stored as enum objects, so their
     * text in the final JSON depends on fastjson2's serialization.
     */
    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("wifi-security-method", wifiSecurityMethod);
        jsonObject.put("bss-id", bssid);
        jsonObject.put("linked-speed", linkedSpeed);
        jsonObject.put("gateway", gateway);
        jsonObject.put("signal-strength", signalStrength);
        jsonObject.put("wifi-protocol-version", wifiProtocolVersion);
        jsonObject.put("ssid-name", ssid);
        jsonObject.put("ip", ip);
        jsonObject.put("signal-strength-quality", signalStrengthQuality);
        jsonObject.put("dns1", dns1);
        jsonObject.put("dns2", dns2);
        jsonObject.put("wifi-frequency-band", wifiFrequencyBand);
        jsonObject.put("channel", channel);
        jsonObject.put("subnet-mask", subnetMask);
        return jsonObject;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("wifiSecurityMethod", this.wifiSecurityMethod);
        jsonObject.put("ssid", this.ssid);
        jsonObject.put("bssid", this.bssid);
        jsonObject.put("wifiProtocolVersion", this.wifiProtocolVersion);
        jsonObject.put("channel", this.channel);
        jsonObject.put("signalStrength", this.signalStrength);
        jsonObject.put("signalStrengthQuality", this.signalStrengthQuality);
        jsonObject.put("linkedSpeed", this.linkedSpeed);
        jsonObject.put("wifiFrequencyBand", this.wifiFrequencyBand);
        jsonObject.put("ip", this.ip);
        jsonObject.put("gateway", this.gateway);
        jsonObject.put("subnetMask", this.subnetMask);
        jsonObject.put("dns1", this.dns1);
        jsonObject.put("dns2", this.dns2);
        return jsonObject;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        parcel.writeString(this.wifiSecurityMethod);
        parcel.writeString(this.ssid);
        parcel.writeString(this.bssid);
        parcel.writeString(this.wifiProtocolVersion);
        parcel.writeInt(this.channel);
        parcel.writeInt(this.signalStrength);
        // writeValue is used for the enum so that a null quality can be written and read back as
        // null.
        parcel.writeValue(this.signalStrengthQuality);
        parcel.writeInt(this.linkedSpeed);
        parcel.writeValue(this.wifiFrequencyBand);
        parcel.writeString(this.ip);
        parcel.writeString(this.gateway);
        parcel.writeString(this.subnetMask);
        parcel.writeString(this.dns1);
        parcel.writeString(this.dns2);
    }

    /**
     * RSSI thresholds, used only by SignalStrengthQuality.getWifiQuality. The nested enum can read
     * them because they are private static members of the enclosing class.
     */
    private static final int RSSI_90 = -90;

    private static final int RSSI_80 = -80;

    private static final int RSSI_70 = -70;

    private static final int RSSI_67 = -67;

    /**
     * 信号强度等级
     */
    public enum SignalStrengthQuality {

        /**
         * 不可用
         */
        UNUSABLE,

        /**
         * 非常差
         */
        VERY_POOR,

        /**
         * 差
         */
        POOR,

        /**
         * 普通
         */
        NORMAL,

        /**
         * 很好
         */
        GOOD;

        /**
         * Checks thresholds from the highest down, and each bound is inclusive, so the first match
         * gives the level. For example, -67 gives GOOD, -68 and -70 give NORMAL, -71 and -80 give
         * POOR, -85 and -90 give VERY_POOR, and -91 gives UNUSABLE. Testing the lower bounds first
         * would send every reading of -90 or above to the wrong level.
         */
        public static SignalStrengthQuality getWifiQuality(final int rssi) {
            if (rssi >= RSSI_67) {
                return GOOD;
            } else if (rssi >= RSSI_70) {
                return NORMAL;
            } else if (rssi >= RSSI_80) {
                return POOR;
            } else if (rssi >= RSSI_90) {
                return VERY_POOR;
            }
            return UNUSABLE;
        }
    }
}
