/*
 * One selectable WLAN mode entry: an image resource, a mode name, its description, an SDK
 * PowerLevel and a checked flag. It holds state only, with no validation.
 */
package com.huawei.netopen.module.wifimanager.entity;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.PowerLevel;

/**
 * wlan模式的item
 */
public class ItemInfo {
    /**
     * Holds a resource id; it stays 0 until it is set.
     */
    private int mImageResId;

    private String mWifiMode;

    private String mModeDes;

    private PowerLevel mPowerLevel;

    private boolean isInfoChecked;

    public int getImageResId() {
        return mImageResId;
    }

    public String getModeDes() {
        return mModeDes;
    }

    public PowerLevel getPowerLevel() {
        return mPowerLevel;
    }

    public String getWifiMode() {
        return mWifiMode;
    }

    /**
     * The checked state is read through isChecked and written through setIsChecked, and both use
     * isInfoChecked.
     */
    public boolean isChecked() {
        return isInfoChecked;
    }

    public void setImageResId(final int mImageResId) {
        this.mImageResId = mImageResId;
    }

    public void setIsChecked(final boolean checked) {
        this.isInfoChecked = checked;
    }

    public void setModeDes(final String mModeDes) {
        this.mModeDes = mModeDes;
    }

    public void setPowerLevel(final PowerLevel powerLevel) {
        this.mPowerLevel = powerLevel;
    }

    public void setWifiMode(final String mWifiMode) {
        this.mWifiMode = mWifiMode;
    }
}
