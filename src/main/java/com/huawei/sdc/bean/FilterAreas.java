/*
 * Serializable list of Area objects together with a separately stored areaNum.
 */
package com.huawei.sdc.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterAreas implements Serializable {


    //过滤区域数
    int areaNum = 0;

    /**
     * setArea never updates areaNum, so the two can differ. A null list makes toString throw.
     */
    List<Area> area = new ArrayList<Area>();

    public List<Area> getArea() {
        return area;
    }

    public int getAreaNum() {
        return areaNum;
    }

    public void setArea(List<Area> area) {
        this.area = area;
    }

    public void setAreaNum(int areaNum) {
        this.areaNum = areaNum;
    }

    @Override
    public String toString() {
        return "FilterAreas{" +
                "areaNum=" + areaNum +
                ", area=" + area.toString() +
                '}';
    }
}
