/*
 * Pairs one side of a rectangle, given as a RectLineLocationType, with a flag saying whether that
 * side is a solid line; a new object starts with null and false.
 */
package com.huawei.netopen.module.tools.entry;

public class EditRectLineType {
    /**
     * 矩形所在的位置
     */
    RectLineLocationType rectLineLocationType;

    /**
     * 是否为实线
     */
    boolean solidLine;

    public RectLineLocationType getRectLineLocationType() {
        return rectLineLocationType;
    }

    public void setRectLineLocationType(RectLineLocationType rectLineLocationType) {
        this.rectLineLocationType = rectLineLocationType;
    }

    public boolean isSolidLine() {
        return solidLine;
    }

    public void setSolidLine(boolean solidLine) {
        this.solidLine = solidLine;
    }
}
