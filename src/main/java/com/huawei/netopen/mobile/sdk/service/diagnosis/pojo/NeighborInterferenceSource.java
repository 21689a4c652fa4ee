/*
 * Holds nine values about a neighbouring Wi-Fi network: band, name, BSSID, channel, RSSI and its
 * percentage, protocol version, a same-frequency flag, and frequency. An instance is filled either
 * from camelCase JSON or from a Parcel. It is written back by toJSONObject with all nine fields,
 * by toCloudJSONObject with only six under hyphenated keys, and by writeToParcel. Parcel writes
 * and reads follow one fixed field order that both sides must keep.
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
 * 邻居干扰源
 */
public class NeighborInterferenceSource implements Parcelable, JsonConvertible, CloudConvertible {

    /**
     * Parcelable对象创建器
     */
    public static final Creator<NeighborInterferenceSource> CREATOR = new Creator<NeighborInterferenceSource>() {
        // Reads in the order writeToParcel writes: an enum value, two strings, three ints, a
        // string, a boxed boolean, then an int. Any mismatch misassigns every later field.
        @Override
        public NeighborInterferenceSource createFromParcel(Parcel parcel) {
            NeighborInterferenceSource neighborInterferenceSource = new NeighborInterferenceSource();
            neighborInterferenceSource.setWifiFrequencyBand((WifiFrequencyBand) parcel.readValue(WifiFrequencyBand.class.getClassLoader()));
            neighborInterferenceSource.setSsidName(parcel.readString());
            neighborInterferenceSource.setBssId(parcel.readString());
            neighborInterferenceSource.setChannel(parcel.readInt());
            neighborInterferenceSource.setRssi(parcel.readInt());
            neighborInterferenceSource.setRssiPercent(parcel.readInt());
            neighborInterferenceSource.setWifiProtocolVersion(parcel.readString());
            // The Boolean from readValue is unboxed into the primitive setter. writeToParcel
            // always writes a boxed primitive, so a null never reaches this unboxing.
            neighborInterferenceSource.setSameFrequency((Boolean) parcel.readValue(Boolean.class.getClassLoader()));
            neighborInterferenceSource.setFrequency(parcel.readInt());
            return neighborInterferenceSource;
        }

        @Override
        public NeighborInterferenceSource[] newArray(int size) {
            return new NeighborInterferenceSource[size];
        }
    };

    /**
     * WIFI频段
     */
    private WifiFrequencyBand wifiFrequencyBand;

    /**
     * 名称
     */
    private String ssidName;

    /**
     * BSSID
     */
    private String bssid;

    /**
     * 信道
     */
    private int channel;

    /**
     * 信号强度
     */
    private int rssi;

    /**
     * 信号强度百分比
     */
    private int rssiPercent;

    /**
     * WIFI协议版本
     */
    private String wifiProtocolVersion;

    /**
     * 是否和设备同频
     */
    private boolean sameFrequency;

    /**
     * 频率
     */
    private int frequency;

    /**
     * 默认构造函数
     */
    public NeighborInterferenceSource() {
    }

    /**
     * 构造函数
     *
     * @param jsonObject json对象
     */
    public NeighborInterferenceSource(final JSONObject jsonObject) {
        // The band is converted only when the text is non-empty, so a missing band stays null.
        // valueOf throws IllegalArgumentException for text that is not an exact constant name.
        String wifiFrequencyBand = ParamUtils.getStringOrEmpty(jsonObject, "wifiFrequencyBand");
        if (SdkStringUtils.isNotEmpty(wifiFrequencyBand)) {
            this.wifiFrequencyBand = WifiFrequencyBand.valueOf(wifiFrequencyBand);
        }
        this.ssidName = ParamUtils.getStringOrEmpty(jsonObject, "ssidName");
        this.bssid = ParamUtils.getStringOrEmpty(jsonObject, "bssid");
        // fastjson2 gives 0 for missing int keys and false for a missing sameFrequency. Reading
        // rssiPercent last is harmless, because JSON lookup is by key, not by position.
        this.channel = jsonObject.getIntValue("channel");
        this.rssi = jsonObject.getIntValue("rssi");
        this.wifiProtocolVersion = ParamUtils.getStringOrEmpty(jsonObject, "wifiProtocolVersion");
        this.sameFrequency = jsonObject.getBooleanValue("sameFrequency");
        this.frequency = jsonObject.getIntValue("frequency");
        this.rssiPercent = jsonObject.getIntValue("rssiPercent");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBssId() {
        return bssid;
    }

    public int getChannel() {
        return channel;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getRssi() {
        return rssi;
    }

    public int getRssiPercent() {
        return rssiPercent;
    }

    public String getSsidName() {
        return ssidName;
    }

    public WifiFrequencyBand getWifiFrequencyBand() {
        return wifiFrequencyBand;
    }

    public String getWifiProtocolVersion() {
        return wifiProtocolVersion;
    }

    public boolean isSameFrequency() {
        return sameFrequency;
    }

    /**
     * The setter is named setBssId but writes the field bssid. CREATOR uses this setter, and the
     * JSON key stays "bssid".
     */
    public void setBssId(final String bssId) {
        this.bssid = bssId;
    }

    public void setChannel(final int channel) {
        this.channel = channel;
    }

    public void setFrequency(final int frequency) {
        this.frequency = frequency;
    }

    public void setRssi(final int rssi) {
        this.rssi = rssi;
    }

    public void setRssiPercent(final int rssiPercent) {
        this.rssiPercent = rssiPercent;
    }

    public void setSameFrequency(final boolean sameFrequency) {
        this.sameFrequency = sameFrequency;
    }

    public void setSsidName(final String ssidName) {
        this.ssidName = ssidName;
    }

    public void setWifiFrequencyBand(final WifiFrequencyBand wifiFrequencyBand) {
        this.wifiFrequencyBand = wifiFrequencyBand;
    }

    public void setWifiProtocolVersion(final String wifiProtocolVersion) {
        this.wifiProtocolVersion = wifiProtocolVersion;
    }

    /**
     * The cloud form carries only six of the nine fields. sameFrequency, frequency and rssiPercent
     * are left out, and bssid goes out as "bss-id". The band is put as an enum object, so its text
     * depends on fastjson2's serialization.
     */
    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("wifi-frequency-band", wifiFrequencyBand);
        jsonObject.put("ssid-name", ssidName);
        jsonObject.put("bss-id", bssid);
        jsonObject.put("channel", channel);
        jsonObject.put("rssi", rssi);
        jsonObject.put("wifi-protocol-version", wifiProtocolVersion);
        return jsonObject;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("wifiFrequencyBand", this.wifiFrequencyBand);
        jsonObject.put("ssidName", this.ssidName);
        jsonObject.put("bssid", this.bssid);
        jsonObject.put("channel", this.channel);
        jsonObject.put("rssi", this.rssi);
        jsonObject.put("wifiProtocolVersion", this.wifiProtocolVersion);
        jsonObject.put("sameFrequency", this.sameFrequency);
        jsonObject.put("frequency", this.frequency);
        jsonObject.put("rssiPercent", this.rssiPercent);
        return jsonObject;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        parcel.writeValue(this.wifiFrequencyBand);
        parcel.writeString(this.ssidName);
        parcel.writeString(this.bssid);
        parcel.writeInt(this.channel);
        parcel.writeInt(this.rssi);
        parcel.writeInt(this.rssiPercent);
        parcel.writeString(this.wifiProtocolVersion);
        // The primitive boolean is autoboxed for writeValue, which pairs with readValue in
        // CREATOR.
        parcel.writeValue(this.sameFrequency);
        parcel.writeInt(this.frequency);
    }
}
