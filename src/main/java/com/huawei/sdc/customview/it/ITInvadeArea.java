package com.huawei.sdc.customview.it;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * One detection area drawn on the camera picture: its index, name, corner points in view
 * pixels, and whether it is the area being edited.
 */
public class ITInvadeArea {
    private int index;

    private String name;

    private List<Point> points = new ArrayList<>();

    private boolean current;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Point> getPoints() {
        return points;
    }

    public void setPoints(List<Point> points) {
        this.points = points;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }
}
