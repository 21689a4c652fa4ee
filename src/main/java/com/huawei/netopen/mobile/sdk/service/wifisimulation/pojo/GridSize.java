/*
 * Limits the grid edge length to ten float steps from 0.1 to 1.0, each exposed through getValue.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import androidx.annotation.Keep;

public enum GridSize {
    /**
     * 区域热图网格边长
     */
    GRID_SIZE_ZERO_ONE(0.1f),
    GRID_SIZE_ZERO_TWO(0.2f),
    GRID_SIZE_ZERO_THREE(0.3f),
    GRID_SIZE_ZERO_FOUR(0.4f),
    GRID_SIZE_ZERO_FIVE(0.5f),
    GRID_SIZE_ZERO_SIX(0.6f),
    GRID_SIZE_ZERO_SEVEN(0.7f),
    GRID_SIZE_ZERO_EIGHT(0.8f),
    GRID_SIZE_ZERO_NINE(0.9f),
    GRID_SIZE_ZERO_TEN(1.0f);

    private final float value;

    GridSize(float value) {
        this.value = value;
    }

    /**
     * Keep stops code shrinking from removing or renaming this getter when it is only reached
     * indirectly.
     */
    @Keep
    public float getValue() {
        return value;
    }
}
