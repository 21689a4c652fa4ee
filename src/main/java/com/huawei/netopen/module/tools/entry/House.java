/*
 * Serializable summary of a house: id, name, address, type, area, ONT and AP counts, and image
 * info. The converting constructor fills only id, area and imageInfo from a
 * WiFiSimulationHouseInfo; the other fields stay null or 0 until their setters run.
 */
package com.huawei.netopen.module.tools.entry;

import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.WiFiSimulationHouseInfo;

import java.io.Serializable;

public class House implements Serializable {

    /**
     * Fixed serialization id; it matches OntDeviceItem's, which is harmless because the id only
     * has to match within one class.
     */
    private static final long serialVersionUID = -662553986009660649L;

    private String id;

    private String name;

    private String address;

    private String type;

    /**
     * Kept as text, unlike the numeric source value.
     */
    private String area;

    private int ontNum;

    private int apNum;

    private String imageInfo;

    public House() {
    }

    /**
     * The argument must not be null. The uid becomes id, and the area is turned into text by
     * String.valueOf, so its form depends on the numeric type getArea returns.
     */
    public House(WiFiSimulationHouseInfo wiFiSimulationHouseInfo) {
        this.id = wiFiSimulationHouseInfo.getUid();
        this.area = String.valueOf(wiFiSimulationHouseInfo.getArea());
        this.imageInfo = wiFiSimulationHouseInfo.getImageInfo();
    }

    public String getAddress() {
        return address;
    }

    public int getApNum() {
        return apNum;
    }

    public String getArea() {
        return area;
    }

    public String getId() {
        return id;
    }

    public String getImageInfo() {
        return imageInfo;
    }

    public String getName() {
        return name;
    }

    public int getOntNum() {
        return ontNum;
    }

    public String getType() {
        return type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setApNum(int apNum) {
        this.apNum = apNum;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageInfo(String imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOntNum(int ontNum) {
        this.ontNum = ontNum;
    }

    public void setType(String type) {
        this.type = type;
    }
}
