package com.huawei.sdc.bean;

import java.io.Serializable;

/**
 * One corner of a camera detection area, on the 0 to 10000 scale of the picture's width and
 * height.
 */
public class ConfigPoint implements Serializable {
    private int x;

    private int y;

    public ConfigPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public String toString() {
        return "ConfigPoint{x=" + x + ", y=" + y + '}';
    }
}
