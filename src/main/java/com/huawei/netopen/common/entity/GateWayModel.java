/*
 * Carries gateway details: ssid, ssid5, wifiPazz, userName, userPazz, model, sn, ip, vendor,
 * productName, date and mac. It passes them between components as a Parcelable. writeToParcel and
 * the package-private Parcel constructor share one fixed field order, and CREATOR routes parcel
 * reads to that constructor. ip, vendor, productName and date have no accessors; they are filled
 * only from a parcel and read only by writeToParcel.
 */
package com.huawei.netopen.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网关信息实体
 */
public class GateWayModel implements Parcelable {
    public static final Creator<GateWayModel> CREATOR = new Creator<GateWayModel>() {
        @Override
        public GateWayModel createFromParcel(Parcel in) {
            return new GateWayModel(in);
        }

        @Override
        public GateWayModel[] newArray(int size) {
            return new GateWayModel[size];
        }
    };
    private String ssid;
    private String wifiPazz;
    private String ssid5;
    private String ip;
    private String model;
    private String userPazz;
    private String sn;
    private String vendor;
    private String mac;
    private String productName;
    private String date;
    private String userName;

    public GateWayModel() {
    }

    /**
     * Read order must mirror writeToParcel: ssid, ssid5, wifiPazz, userName, userPazz, model, sn,
     * ip, vendor, productName, date, mac. This differs from the declaration order, so follow
     * writeToParcel rather than the field list when adding a field.
     */
    GateWayModel(Parcel in) {
        ssid = in.readString();
        ssid5 = in.readString();
        wifiPazz = in.readString();
        userName = in.readString();
        userPazz = in.readString();
        model = in.readString();
        sn = in.readString();
        ip = in.readString();
        vendor = in.readString();
        productName = in.readString();
        date = in.readString();
        mac = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getSn() {
        return sn;
    }

    /**
     * getSsid1 and setSsid1 read and write the ssid field.
     */
    public String getSsid1() {
        return ssid;
    }

    public String getSsid5() {
        return ssid5;
    }

    public String getUserPazz() {
        return userPazz;
    }

    public String getUsername() {
        return userName;
    }

    public String getWifiPazz() {
        return wifiPazz;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSsid1(String ssid) {
        this.ssid = ssid;
    }

    public void setSsid5(String ssid5) {
        this.ssid5 = ssid5;
    }

    public void setUserPazz(String userPazz) {
        this.userPazz = userPazz;
    }

    public void setUsername(String userName) {
        this.userName = userName;
    }

    public void setWifiPazz(String wifiPazz) {
        this.wifiPazz = wifiPazz;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this sequence must be made in the Parcel constructor too, or every later
        // string lands in the wrong field.
        dest.writeString(ssid);
        dest.writeString(ssid5);
        dest.writeString(wifiPazz);
        dest.writeString(userName);
        dest.writeString(userPazz);
        dest.writeString(model);
        dest.writeString(sn);
        dest.writeString(ip);
        dest.writeString(vendor);
        dest.writeString(productName);
        dest.writeString(date);
        dest.writeString(mac);
    }
}
