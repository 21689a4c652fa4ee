/*
 * Serializable holder for one point's X and Y coordinates and two flags, touch and enable; the
 * constructor sets all four and setters can change each one.
 */
package com.huawei.netopen.module.tools.entry;

import java.io.Serializable;

/**
 * 分割点模型
 */
public class SplitPointModel implements Serializable
{

    private static final long serialVersionUID = 7545595593192519559L;

    /**
     * Stored as a float with no range check on set.
     */
    private float pointX;

    private float pointY;

    /**
     * The two flags are independent, and nothing here resets one when the other changes.
     */
    private boolean isTouch;

    private boolean isEnable;

    public SplitPointModel(float pointX, float pointY, boolean isTouch, boolean isEnable)
    {
        this.pointX = pointX;
        this.pointY = pointY;
        this.isTouch = isTouch;
        this.isEnable = isEnable;
    }

    public float getPointX()
    {
        return pointX;
    }

    public void setPointX(float pointX)
    {
        this.pointX = pointX;
    }

    public float getPointY()
    {
        return pointY;
    }

    public void setPointY(float pointY)
    {
        this.pointY = pointY;
    }

    public boolean isEnable()
    {
        return isEnable;
    }

    public void setEnable(boolean enable)
    {
        isEnable = enable;
    }

    public boolean isTouch()
    {
        return isTouch;
    }

    public void setTouch(boolean touch)
    {
        isTouch = touch;
    }
}
