package com.huawei.hms.petalspeed.speedtest.model;

import com.huawei.hms.petalspeed.speedtest.SpeedUtil;

/**
 * One sample of a running download or upload: its index, the average speed so far and the speed
 * of this sample. Measured in bytes per millisecond unless converted.
 */
public class SpeedValueBean {
    private final int index;

    private final double speedValue;

    private final double oriSpeedValue;

    public SpeedValueBean(int index, double speedValue, double oriSpeedValue) {
        this.index = index;
        this.speedValue = speedValue;
        this.oriSpeedValue = oriSpeedValue;
    }

    /**
     * The same sample with both speeds converted from bytes per millisecond into the given unit.
     */
    public static SpeedValueBean toSpeedUnitValueBean(SpeedValueBean bean, SpeedTestUnit unit) {
        return new SpeedValueBean(bean.index, SpeedUtil.calculateSpeed(unit, bean.speedValue),
                SpeedUtil.calculateSpeed(unit, bean.oriSpeedValue));
    }

    public int getIndex() {
        return index;
    }

    public double getSpeedValue() {
        return speedValue;
    }

    public double getOriSpeedValue() {
        return oriSpeedValue;
    }

    @Override
    public String toString() {
        return "SpeedValueBean{index=" + index + ", speedValue=" + speedValue + ", oriSpeedValue="
                + oriSpeedValue + '}';
    }
}
