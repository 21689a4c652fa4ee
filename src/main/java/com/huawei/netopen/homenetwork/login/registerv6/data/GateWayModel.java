/*
 * Holds the details of one gateway as a plain mutable record: Wi-Fi names, Wi-Fi and user
 * credentials, model, serial number and bind time. It can be passed between Android components as
 * a Parcelable. The Parcel constructor reads the twelve string fields in exactly the order
 * writeToParcel writes them, and CREATOR exposes that constructor to the framework.
 */
package com.huawei.netopen.homenetwork.login.registerv6.data;

import android.os.Parcel;
import android.os.Parcelable;

public class GateWayModel implements Parcelable {
    private String ssid;
    private String ssid5;
    private String wifiPazz;
    private String userName;
    private String userPazz;
    private String model;
    private String sn;
    private String ip;
    private String vendor;
    private String productName;
    private String date;
    private String lastBindTime;

    public GateWayModel() {}

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel. Parcel strings carry no field
     * names, so each readString must stay at the same position as its writeString. A new field
     * must be added at the same place in both methods, or every later field shifts by one.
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
        lastBindTime = in.readString();
    }

    /**
     * Used by the Android framework to recreate single instances and arrays when a GateWayModel is
     * read back from a Parcel, for example from Intent extras.
     */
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

    public void setWifiPazz(String wifiPazz) {
        this.wifiPazz = wifiPazz;
    }

    public String getLastBindTime() {
        return lastBindTime;
    }

    public String getModel() {
        return model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSn() {
        return sn;
    }

    public String getSsid() {
        return ssid;
    }

    public String getSsid5() {
        return ssid5;
    }

    public String getUserPazz() {
        return userPazz;
    }

    public String getUserName() {
        return userName;
    }

    public String getWifiPazz() {
        return wifiPazz;
    }

    public void setLastBindTime(String lastBindTime) {
        this.lastBindTime = lastBindTime;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setSsid5(String ssid5) {
        this.ssid5 = ssid5;
    }

    public void setUserPazz(String userPazz) {
        this.userPazz = userPazz;
    }

    @Override
    public String toString() {
        // Builds a one-line debug string of the field values in declaration order, printing null
        // fields as "null"; lastBindTime is not part of it.
        return "GateWayModel{" +
                "ssid='" + ssid + '\'' +
                ", ssid5='" + ssid5 + '\'' +
                ", wifiPazz='" + wifiPazz + '\'' +
                ", userName='" + userName + '\'' +
                ", userPazz='" + userPazz + '\'' +
                ", model='" + model + '\'' +
                ", sn='" + sn + '\'' +
                ", ip='" + ip + '\'' +
                ", vendor='" + vendor + '\'' +
                ", productName='" + productName + '\'' +
                ", date='" + date + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the order the Parcel constructor reads them; flags are not
        // consulted. Null strings come back as null, since writeString and readString both carry
        // null.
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
        dest.writeString(lastBindTime);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
