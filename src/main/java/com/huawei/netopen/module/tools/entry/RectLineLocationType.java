/*
 * The four sides of a rectangle, used by EditRectLineType to place a line.
 */
package com.huawei.netopen.module.tools.entry;

public enum RectLineLocationType {
    /**
     * 上边
     */
    UP,

    /**
     * 左边
     */
    LEFT,

    /**
     * 下边
     */
    DOWN,

    /**
     * 右边
     */
    RIGHT

}
