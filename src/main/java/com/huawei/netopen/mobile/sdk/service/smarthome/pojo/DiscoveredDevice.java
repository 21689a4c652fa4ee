/*
 * Holds what is known about a device found during discovery: its room, serial number, name, maker,
 * brand, model, whether it needs a password, and its parent device's serial. It can be filled from
 * a JSON string, through setters, or from a Parcel. writeToParcel and CREATOR share one fixed
 * field order.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;

import unnamed.ParamUtils;
import unnamed.SensitiveLogger;
import unnamed.JsonParser;

public class DiscoveredDevice implements Parcelable {
    private static final String TAG = DiscoveredDevice.class.getSimpleName();

    /**
     * 设备所属房间编号
     */
    private String roomId;

    /**
     * 设备sn
     */
    private String sn;

    /**
     * 设备名称
     */
    private String name;

    /**
     * 设备厂商
     */
    private String manufacturer;

    /**
     * 设备品牌
     */
    private String brand;

    /**
     * 设备型号
     */
    private String productName;

    /**
     * 设备是否需要密码认证
     */
    private boolean neededPassword;

    /**
     * 上一级设备
     */
    private String parentDeviceSn;

    /**
     * Leaves all strings null and the password flag false; CREATOR fills the object through the
     * setters.
     */
    public DiscoveredDevice() {
    }

    /**
     * Reads each string field through ParamUtils.getStringOrEmpty and the password flag with
     * fastjson2's getBooleanValue, which gives false when the key is missing. If a JSONException
     * arises, the object keeps whatever fields were set before the failure, and the rest stay null
     * or false.
     */
    public DiscoveredDevice(String jsonStr) {
        try {
            JSONObject jsonObject = JsonParser.parseObject(jsonStr);
            this.roomId = ParamUtils.getStringOrEmpty(jsonObject, "roomId");
            this.sn = ParamUtils.getStringOrEmpty(jsonObject, "sn");
            this.name = ParamUtils.getStringOrEmpty(jsonObject, "name");
            this.manufacturer = ParamUtils.getStringOrEmpty(jsonObject, "manufacturer");
            this.brand = ParamUtils.getStringOrEmpty(jsonObject, "brand");
            this.productName = ParamUtils.getStringOrEmpty(jsonObject, "productName");
            this.neededPassword = jsonObject.getBooleanValue("neededPassword");
            this.parentDeviceSn = ParamUtils.getStringOrEmpty(jsonObject, "parentDeviceSn");
        } catch (JSONException exception) {
            // The logged message carries no part of the input. The exception is swallowed, so the
            // constructor still returns normally.
            SensitiveLogger.error(TAG, "DiscoveredDevice construct failed");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBrand() {
        return brand;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getName() {
        return name;
    }

    public String getParentDeviceSn() {
        return parentDeviceSn;
    }

    public String getProductName() {
        return productName;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSn() {
        return sn;
    }

    public boolean isNeededPassword() {
        return neededPassword;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeededPassword(boolean neededPassword) {
        this.neededPassword = neededPassword;
    }

    public void setParentDeviceSn(String parentDeviceSn) {
        this.parentDeviceSn = parentDeviceSn;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the parcel layout: roomId, sn, name, manufacturer, brand, productName,
        // the password byte, then parentDeviceSn. CREATOR reads the same sequence, so adding or
        // moving a field means changing both.
        dest.writeString(this.roomId);
        dest.writeString(this.sn);
        dest.writeString(this.name);
        dest.writeString(this.manufacturer);
        dest.writeString(this.brand);
        dest.writeString(this.productName);
        // The boolean travels as one byte, 1 or 0, and CREATOR treats any nonzero byte as true.
        dest.writeByte(this.neededPassword ? (byte) 1 : (byte) 0);
        dest.writeString(this.parentDeviceSn);
    }

    public static final Creator<DiscoveredDevice> CREATOR = new Creator<DiscoveredDevice>() {
        @Override
        public DiscoveredDevice createFromParcel(Parcel source) {
            // Built empty and then filled by setters in write order; a reordered read would put,
            // for example, the brand into manufacturer.
            DiscoveredDevice discoveredDevice = new DiscoveredDevice();
            discoveredDevice.setRoomId(source.readString());
            discoveredDevice.setSn(source.readString());
            discoveredDevice.setName(source.readString());
            discoveredDevice.setManufacturer(source.readString());
            discoveredDevice.setBrand(source.readString());
            discoveredDevice.setProductName(source.readString());
            discoveredDevice.setNeededPassword(source.readByte() != 0);
            discoveredDevice.setParentDeviceSn(source.readString());
            return discoveredDevice;
        }

        @Override
        public DiscoveredDevice[] newArray(int size) {
            return new DiscoveredDevice[size];
        }
    };
}
