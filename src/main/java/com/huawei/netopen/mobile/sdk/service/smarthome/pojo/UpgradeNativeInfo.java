/*
 * Bundles five strings for an upgrade: app name, app version, device id, a native suffix value and
 * a plugin version match value. The protected Parcel constructor, used only through CREATOR, reads
 * them back in the same order writeToParcel writes them. @Keep on the no-argument constructor and
 * on the accessors keeps them from being removed or renamed by code shrinking.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

public class UpgradeNativeInfo implements Parcelable {

    private String appName;

    private String appVersion;

    private String deviceId;

    private String nativeEndWith;

    private String pluginVersionMatch;

    @Keep
    public UpgradeNativeInfo() {
    }

    /**
     * Must mirror writeToParcel field for field. Any of the strings may be null, since writeString
     * and readString carry null through.
     */
    protected UpgradeNativeInfo(Parcel in) {
        this.appName = in.readString();
        this.appVersion = in.readString();
        this.deviceId = in.readString();
        this.nativeEndWith = in.readString();
        this.pluginVersionMatch = in.readString();
    }

    /**
     * createFromParcel hands the Parcel to the protected constructor, so the read order is defined
     * in just one place.
     */
    public static final Creator<UpgradeNativeInfo> CREATOR = new Creator<UpgradeNativeInfo>() {
        @Override
        public UpgradeNativeInfo createFromParcel(Parcel in) {
            return new UpgradeNativeInfo(in);
        }

        @Override
        public UpgradeNativeInfo[] newArray(int size) {
            return new UpgradeNativeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Keep
    public String getAppName() {
        return appName;
    }

    @Keep
    public String getAppVersion() {
        return appVersion;
    }

    @Keep
    public String getDeviceId() {
        return deviceId;
    }

    @Keep
    public String getNativeEndWith() {
        return nativeEndWith;
    }

    @Keep
    public String getPluginVersionMatch() {
        return pluginVersionMatch;
    }

    @Keep
    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Keep
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @Keep
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Keep
    public void setNativeEndWith(String nativeEndWith) {
        this.nativeEndWith = nativeEndWith;
    }

    @Keep
    public void setPluginVersionMatch(String pluginVersionMatch) {
        this.pluginVersionMatch = pluginVersionMatch;
    }

    /**
     * Writes appName, appVersion, deviceId, nativeEndWith and pluginVersionMatch in that order.
     * Reordering these writes or adding a field requires the same change in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.appName);
        dest.writeString(this.appVersion);
        dest.writeString(this.deviceId);
        dest.writeString(this.nativeEndWith);
        dest.writeString(this.pluginVersionMatch);
    }
}
