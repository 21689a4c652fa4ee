/*
 * One selectable steering-sensitivity entry: an image resource, an SDK Sensitivity value, two
 * description strings and a checked flag. It only holds state.
 */
package com.huawei.netopen.module.wifimanager.entity;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SteeringSensitivity;

/**
 * 灵敏度item信息
 */
public class SensitivityInfo {
    private int imageResId;

    private SteeringSensitivity.Sensitivity mSensitivity;

    private String modeDes;

    private String sensitivityDes;

    private boolean isInfoChecked;

    public int getImageResId() {
        return imageResId;
    }

    public String getModeDes() {
        return modeDes;
    }

    /**
     * May return null until setSensitivity is called.
     */
    public SteeringSensitivity.Sensitivity getSensitivity() {
        return mSensitivity;
    }

    public String getSensitivityDes() {
        return sensitivityDes;
    }

    public boolean isChecked() {
        return isInfoChecked;
    }

    /**
     * The checked state starts false.
     */
    public void setChecked(final boolean checked) {
        isInfoChecked = checked;
    }

    public void setImageResId(final int imageResId) {
        this.imageResId = imageResId;
    }

    public void setModeDes(final String modeDes) {
        this.modeDes = modeDes;
    }

    public void setSensitivity(final SteeringSensitivity.Sensitivity sensitivity) {
        this.mSensitivity = sensitivity;
    }

    public void setSensitivityDes(final String sensitivityDes) {
        this.sensitivityDes = sensitivityDes;
    }
}
