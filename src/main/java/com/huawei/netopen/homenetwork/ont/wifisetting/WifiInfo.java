/*
 * Holds one SSID's wireless settings as reported by the gateway. An instance is built from a JSON
 * object or from a Parcel, and as a Parcelable it can be passed between Android components. The
 * JSON constructor fills each field from a named key with a fallback default. writeToParcel and
 * the Parcel constructor must write and read the ten fields in the same order and with the same
 * types.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 接口返回的WIFI 信息
 *
 */
public class WifiInfo implements Parcelable {
    /**
     * ssidName wifi名称
     */
    private String ssidName;

    /**
     * wifi开关
     */
    private boolean enabled;

    /**
     * ssidIndex ssid 编号
     */
    private int ssidIndex;

    /**
     * password wifi密码
     */
    private String password;

    /**
     * autoChannel 是否使用自动信道
     */
    private boolean autoChannel;

    /**
     * encryptionMode 加密
     */
    private String encryptionMode;

    /**
     * currentChannel 信道
     */
    private String currentChannel;

    /**
     * ssidAdvertisement ssid广播功能是否打开
     */
    private boolean ssidAdvertisement;

    /**
     * frequencyWidth 工作模式
     */
    private String frequencyWidth;

    /**
     * standard 传输速率
     */
    private String standard;


    public WifiInfo() {
    }


    protected WifiInfo(Parcel in) {
        // The read order matches writeToParcel exactly. Booleans travel as one byte, where any
        // non-zero value means true. Changing one side without the other shifts every field after
        // it.
        enabled = in.readByte() != 0;
        ssidName = in.readString();
        password = in.readString();
        ssidIndex = in.readInt();
        encryptionMode = in.readString();
        currentChannel = in.readString();
        autoChannel = in.readByte() != 0;
        ssidAdvertisement = in.readByte() != 0;
        frequencyWidth = in.readString();
        standard = in.readString();
    }

    public WifiInfo(JSONObject jsonInfo) {
        // The switch counts as on only for "On" in any letter case. A missing key falls back to
        // "Off", so enabled is false.
        this.enabled = "On".equalsIgnoreCase(jsonInfo.optString("Switch", "Off"));
        this.ssidName = jsonInfo.optString("SSIDName", "");
        this.password = jsonInfo.optString("Password", "");
        // SSIDIndex is read as a string and then parsed. A missing key gives 0, but non-numeric
        // text such as "x" throws NumberFormatException out of this constructor.
        this.ssidIndex = Integer.parseInt(jsonInfo.optString("SSIDIndex", "0"));
        this.encryptionMode=jsonInfo.optString("EncryptionMode", "MIXED-WPAPSK2");
        this.currentChannel=jsonInfo.optString("CurrentChannel", "0");
        // When absent, AutoChannelEnable defaults to "TRUE" and SSIDAdvertisementEnabled defaults
        // to "FALSE". Any value other than "true" in some letter case counts as false.
        this.autoChannel="TRUE".equalsIgnoreCase(jsonInfo.optString("AutoChannelEnable","TRUE"));
        this.ssidAdvertisement="TRUE".equalsIgnoreCase(jsonInfo.optString("SSIDAdvertisementEnabled","FALSE"));
        this.frequencyWidth=jsonInfo.optString("FrequencyWidth", "Auto20M40M80M");
        this.standard=jsonInfo.optString("Standard", "11ac");
    }


    public void setSsidIndex(int ssidIndex) {
        this.ssidIndex = ssidIndex;
    }

    public void setSsidName(String ssidName) {
        this.ssidName = ssidName;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getSsidIndex() {
        return ssidIndex;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAutoChannel(boolean autoChannel) {
        this.autoChannel = autoChannel;
    }

    public String getSsidName() {
        return ssidName;
    }

    public void setEncryptionMode(String encryptionMode) {
        this.encryptionMode = encryptionMode;
    }

    public void setSsidAdvertisement(boolean ssidAdvertisement) {
        this.ssidAdvertisement = ssidAdvertisement;
    }

    public String getPassword() {
        return password;
    }

    public void setCurrentChannel(String currentChannel) {
        this.currentChannel = currentChannel;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    public String getEncryptionMode() {
        return encryptionMode;
    }

    public void setFrequencyWidth(String frequencyWidth) {
        this.frequencyWidth = frequencyWidth;
    }

    public String getCurrentChannel() {
        return currentChannel;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public boolean isAutoChannel() {
        return autoChannel;
    }

    public boolean isSsidAdvertisement() {
        return ssidAdvertisement;
    }

    public String getFrequencyWidth() {
        return frequencyWidth;
    }

    public String getStandard() {
        return standard;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the layout that the Parcel constructor reads back.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(ssidName);
        dest.writeString(password);
        dest.writeInt(ssidIndex);
        dest.writeString(encryptionMode);
        dest.writeString(currentChannel);
        dest.writeByte((byte) (autoChannel ? 1 : 0));
        dest.writeByte((byte) (ssidAdvertisement ? 1 : 0));
        dest.writeString(frequencyWidth);
        dest.writeString(standard);

    }

    /**
     * Android uses this creator to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<WifiInfo> CREATOR = new Creator<WifiInfo>() {
        @Override
        public WifiInfo createFromParcel(Parcel in) {
            return new WifiInfo(in);
        }

        @Override
        public WifiInfo[] newArray(int size) {
            return new WifiInfo[size];
        }
    };
}
