/*
 * Holds one progress update of a plugin upgrade: a status enum, a type enum, a total and a current
 * count, the current item's name and a speed value. Callers fill it through the setters, and it
 * passes between components as a Parcel. writeToParcel and CREATOR must agree on one fixed order
 * of the six fields, since the Parcel carries no field names.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * 插件升级进度信息
 *
 */
public class PluginUpgradeProgressInfo implements Parcelable {

    /**
     * Stays null until set. writeValue and readValue carry a null enum through a Parcel, so the
     * copy also sees null.
     */
    private UpgradeStatus upgradeStatus;

    private UpgradeType upgradeType;

    /**
     * Neither total nor current is range-checked, and nothing here keeps current at or below
     * total.
     */
    private int total;

    private int current;

    private String currentName;

    private long currentSpeed;

    @Override
    public int describeContents() {
        return 0;
    }

    @Keep
    public int getCurrent() {
        return current;
    }

    @Keep
    public String getCurrentName() {
        return currentName;
    }

    @Keep
    public long getCurrentSpeed() {
        return currentSpeed;
    }

    @Keep
    public int getTotal() {
        return total;
    }

    @Keep
    public UpgradeStatus getUpgradeStatus() {
        return upgradeStatus;
    }

    @Keep
    public UpgradeType getUpgradeType() {
        return upgradeType;
    }

    @Keep
    public void setCurrent(int current) {
        this.current = current;
    }

    @Keep
    public void setCurrentName(String currentName) {
        this.currentName = currentName;
    }

    @Keep
    public void setCurrentSpeed(long currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    @Keep
    public void setTotal(int total) {
        this.total = total;
    }

    @Keep
    public void setUpgradeStatus(
        UpgradeStatus upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    @Keep
    public void setUpgradeType(UpgradeType upgradeType) {
        this.upgradeType = upgradeType;
    }

    /**
     * The order is status, type, total, current, name, speed. A new field must be written and read
     * at the same position here and in createFromParcel, or every later value is read from the
     * wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.upgradeStatus);
        dest.writeValue(this.upgradeType);
        dest.writeInt(this.total);
        dest.writeInt(this.current);
        dest.writeString(this.currentName);
        dest.writeLong(this.currentSpeed);
    }

    public enum UpgradeStatus {
        /**
         * 升级状态
         */
        SUCCESSED,
        FAILED,
        PROCESSING

    }

    public enum UpgradeType {
        /**
         * 升级类型
         */
        APP,
        GATEWAY
    }

    /**
     * Rebuilds a fresh instance through the public setters, reading values in exactly the order
     * writeToParcel wrote them. readValue is given each enum's class loader so it can resolve the
     * enum type.
     */
    public static final Parcelable.Creator<PluginUpgradeProgressInfo> CREATOR = new Creator<PluginUpgradeProgressInfo>() {

        @Override
        public PluginUpgradeProgressInfo[] newArray(int size) {
            return new PluginUpgradeProgressInfo[size];
        }

        @Override
        public PluginUpgradeProgressInfo createFromParcel(Parcel source) {
            PluginUpgradeProgressInfo info = new PluginUpgradeProgressInfo();
            info.setUpgradeStatus((UpgradeStatus) source.readValue(UpgradeStatus.class.getClassLoader()));
            info.setUpgradeType((UpgradeType) source.readValue(UpgradeType.class.getClassLoader()));
            info.setTotal(source.readInt());
            info.setCurrent(source.readInt());
            info.setCurrentName(source.readString());
            info.setCurrentSpeed(source.readLong());
            return info;
        }
    };

}
