/*
 * Serializable row model for a device under an ONT. It holds its name, a drawable name, a score
 * kept as text, a selection flag, and an ont flag; Marker reads the drawable name and the ont flag
 * to choose its icon.
 */
package com.huawei.netopen.module.tools.entry;

import java.io.Serializable;

/**
 * ont子设备 模型
 */
public class OntDeviceItem implements Serializable {

    private static final long serialVersionUID = -662553986009660649L;

    private String deviceName;

    private String drawableName;

    /**
     * Exposed through isSelected and setSelected.
     */
    private boolean isSelected;

    private String score;

    /**
     * Passed to DeviceUtil together with drawableName when Marker picks the icon.
     */
    private boolean ont;

    public String getDeviceName() {
        return deviceName;
    }

    public String getDrawableName() {
        return drawableName;
    }

    public String getScore() {
        return score;
    }

    public boolean isOnt() {
        return ont;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDrawableName(String drawableName) {
        this.drawableName = drawableName;
    }

    public void setOnt(boolean ont) {
        this.ont = ont;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
