/*
 * Serializable value object for one area: an index, an int enable flag, a point count, a name and
 * a list of ConfigPoint entries, exposed through plain getters and setters.
 */
package com.huawei.sdc.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

public class Area implements Serializable {
    //序号
    int index = 0;

    //是否启用该区域
    int enable = 0;

    //点的个数
    int pointNum = 0;

    //区域名称
    String areaName = "";

    /**
     * pointNum is stored on its own. setPoint never updates it, so the count and point.size() can
     * differ unless callers set both.
     */
    List<ConfigPoint> point = new ArrayList<ConfigPoint>();

    public String getAreaName() {
        return areaName;
    }

    public int getEnable() {
        return enable;
    }

    public int getIndex() {
        return index;
    }

    public List<ConfigPoint> getPoint() {
        return point;
    }

    public int getPointNum() {
        return pointNum;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPoint(List<ConfigPoint> point) {
        this.point = point;
    }

    public void setPointNum(int pointNum) {
        this.pointNum = pointNum;
    }

    @NonNull
    @Override
    public String toString() {
        // Each entry in point is printed with its own toString.
        return "Area{" +
                "index=" + index +
                ", enable=" + enable +
                ", pointNum=" + pointNum +
                ", areaName='" + areaName + '\'' +
                ", point=" + point +
                '}';
    }
}
