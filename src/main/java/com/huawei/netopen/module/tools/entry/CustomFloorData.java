/*
 * Holds a custom house's name, its area as a float and a list of StructureData. The list starts
 * empty, and the getter returns that same list object, so callers that add to it change this
 * object's data.
 */
package com.huawei.netopen.module.tools.entry;

import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StructureData;

import java.util.ArrayList;
import java.util.List;

public class CustomFloorData {
    private String customHouseName;

    private float houseArea;

    /**
     * Package-private and replaceable through the setter, so it can end up null.
     */
    List<StructureData> structureDataList = new ArrayList<StructureData>();

    public String getCustomHouseName() {
        return customHouseName;
    }

    public void setCustomHouseName(String customHouseName) {
        this.customHouseName = customHouseName;
    }

    public float getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(float houseArea) {
        this.houseArea = houseArea;
    }

    public List<StructureData> getStructureDataList() {
        return structureDataList;
    }

    public void setStructureDataList(List<StructureData> structureDataList) {
        this.structureDataList = structureDataList;
    }
}
