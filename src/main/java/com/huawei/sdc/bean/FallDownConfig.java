/*
 * Serializable fall-down detection settings: an enable flag, a sensitivity defaulting to 3, and a
 * FilterAreas set of areas.
 */
package com.huawei.sdc.bean;

import java.io.Serializable;

public class FallDownConfig implements Serializable {

    //是否开启跌倒检测
    int enable = 0;

    //检测灵敏度
    int sensitivity = 3;

    /**
     * Starts as an empty FilterAreas, so toString works by default. After setFilterAreas(null),
     * toString throws a NullPointerException.
     */
    FilterAreas filterAreas = new FilterAreas();

    public FallDownConfig() {
    }

    public FallDownConfig(FallDownConfig fallDownConfig) {
        this.enable = fallDownConfig.enable;
        this.sensitivity = fallDownConfig.sensitivity;
        // The copy shares the same FilterAreas object, so changing its areas through one config
        // also changes the other.
        this.filterAreas = fallDownConfig.getFilterAreas();
    }

    public int getEnable() {
        return enable;
    }

    public FilterAreas getFilterAreas() {
        return filterAreas;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setFilterAreas(FilterAreas filterAreas) {
        this.filterAreas = filterAreas;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    @Override
    public String toString() {
        return "FallDownConfig{" +
                "enable=" + enable +
                ", sensitivity=" + sensitivity +
                ", filterAreas=" + filterAreas.toString() +
                '}';
    }
}
