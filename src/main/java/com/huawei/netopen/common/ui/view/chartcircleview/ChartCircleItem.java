package com.huawei.netopen.common.ui.view.chartcircleview;

import java.io.Serializable;

/**
 * 组成饼状图的item
 */
public class ChartCircleItem implements Serializable {
    /**
     * Changing this value makes previously serialized items fail to deserialize.
     */
    private static final long serialVersionUID = 2337138324483652827L;

    private int value;

    private float amount = Float.NaN;

    private int color;

    private String describeName;

    public ChartCircleItem(int value, int color, String describeName) {
        this.value = value;
        this.color = color;
        this.describeName = describeName;
    }

    /**
     * An item whose value has a fraction (a size in GB, for example); getValue gives it rounded.
     */
    public ChartCircleItem(float value, int color) {
        this(Math.round(value), color, "");
        this.amount = value;
    }

    /**
     * Items built without a name get an empty describe name rather than null.
     */
    public ChartCircleItem(int value, int color) {
        this(value, color, "");
    }

    public int getColor() {
        return color;
    }

    public String getDescribeName() {
        return describeName;
    }

    public int getValue() {
        return value;
    }

    /** The value with its fraction, as the chart draws it. */
    public float getAmount() {
        return Float.isNaN(amount) ? value : amount;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDescribeName(String describeName) {
        this.describeName = describeName;
    }

    public void setValue(int value) {
        this.value = value;
        this.amount = Float.NaN;
    }

}
