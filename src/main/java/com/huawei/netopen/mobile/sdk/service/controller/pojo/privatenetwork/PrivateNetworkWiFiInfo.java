/*
 * Holds one Wi-Fi network's settings as strings, two long speed values and a nested VlanInfo, each
 * bound to a JSON key through fastjson field names. Lombok's @Data generates the accessors, equals
 * and hashCode. Parcelable support lets an instance pass between Android components: writeToParcel
 * flattens the fields, and the protected constructor, reached through CREATOR, reads them back in
 * the same sequence. The nested VlanInfo and its interface data are parcelled recursively through
 * their own CREATORs.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;
import androidx.annotation.NonNull;

@Data
public class PrivateNetworkWiFiInfo implements Parcelable
{
    /**
     * ssid名称
     */
    @JSONField(name = "SSIDName")
    private String ssidName;
    /**
     * ssid索引
     */
    @JSONField(name = "SSIDIndex")
    private String ssidIndex;
    /**
     * 频段
     */
    @JSONField(name = "Band")
    private String band;
    /**
     * 是否开启
     */
    @JSONField(name = "Enable")
    private String enable;
    /**
     * 加密类型
     */
    @JSONField(name = "EncryptionMode")
    private String encryptionMode;
    @JSONField(name = "Password")
    private String password;
    /**
     * 是否广播SSID
     */
    @JSONField(name = "SSIDAdvertisementEnabled")
    private String ssidAdvertisementEnabled;
    /**
     * 协议
     */
    @JSONField(name = "Standard")
    private String standard;
    /**
     * wmm是否开启
     */
    @JSONField(name = "WMMEnable")
    private String wMMEnable;
    /**
     * 最大用户数
     */
    @JSONField(name = "MaxUsers")
    private String maxUsers;
    /**
     * 上行速率
     */
    @JSONField(name = "UpSpeed")
    private long upSpeed;
    /**
     * 下行速率
     */
    @JSONField(name = "DownSpeed")
    private long downSpeed;

    @JSONField(name = "VlanInfo")
    private VlanInfo vlanInfo;

    /**
     * Reads values in exactly the order writeToParcel writes them; adding, moving or dropping a
     * field on one side alone shifts every later read and assigns data to the wrong fields.
     */
    protected PrivateNetworkWiFiInfo(Parcel in) {
        ssidName = in.readString();
        ssidIndex = in.readString();
        band = in.readString();
        enable = in.readString();
        encryptionMode = in.readString();
        ssidAdvertisementEnabled = in.readString();
        standard = in.readString();
        wMMEnable = in.readString();
        maxUsers = in.readString();
        upSpeed = in.readLong();
        downSpeed = in.readLong();
        // VlanInfo's class loader lets the parcel find VlanInfo's CREATOR; a null vlanInfo written
        // by writeParcelable comes back as null here.
        vlanInfo = in.readParcelable(VlanInfo.class.getClassLoader());
    }

    /**
     * The Android runtime looks up this static field by name to rebuild single instances and
     * arrays from a parcel.
     */
    public static final Creator<PrivateNetworkWiFiInfo> CREATOR = new Creator<PrivateNetworkWiFiInfo>() {
        @Override
        public PrivateNetworkWiFiInfo createFromParcel(Parcel in) {
            return new PrivateNetworkWiFiInfo(in);
        }

        @Override
        public PrivateNetworkWiFiInfo[] newArray(int size) {
            return new PrivateNetworkWiFiInfo[size];
        }
    };

    /**
     * Declared explicitly because defining the Parcel constructor removes Java's implicit
     * no-argument constructor.
     */
    public PrivateNetworkWiFiInfo() {
    }

    /**
     * Zero means the flattened form carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 不输出密码
     */
    @Override
    @NonNull
    public String toString() {
        // Lists every field except password, as the method's note says; vlanInfo is rendered
        // through its own Lombok toString.
        return "PrivateNetworkWiFiInfo{ssidName=" + ssidName + ", ssidIndex=" + ssidIndex + ", band=" + band
                + ", enable=" + enable + ", encryptionMode=" + encryptionMode + ", ssidAdvertisementEnabled="
                + ssidAdvertisementEnabled + ", standard=" + standard + ", wMMEnable=" + wMMEnable + ", maxUsers="
                + maxUsers + ", upSpeed=" + upSpeed + ", downSpeed=" + downSpeed + ", vlanInfo=" + vlanInfo + "}";
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(ssidName);
        dest.writeString(ssidIndex);
        dest.writeString(band);
        dest.writeString(enable);
        dest.writeString(encryptionMode);
        dest.writeString(ssidAdvertisementEnabled);
        dest.writeString(standard);
        dest.writeString(wMMEnable);
        dest.writeString(maxUsers);
        dest.writeLong(upSpeed);
        dest.writeLong(downSpeed);
        // flags are passed on so the nested object is written in the same context as this one.
        dest.writeParcelable(vlanInfo, flags);
    }
}
