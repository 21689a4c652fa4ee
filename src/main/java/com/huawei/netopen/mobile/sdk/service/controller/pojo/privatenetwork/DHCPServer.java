/*
 * Holds a DHCP address pool's start and end addresses, mask and lease time. fastjson maps each
 * field to a JSON key, and Android can pass the object between components as a Parcelable. When
 * Android unmarshals, CREATOR calls the parcel constructor, which reads fields in the same order
 * writeToParcel writes them.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

import lombok.Data;
import androidx.annotation.NonNull;

/**
 * DHCP server address pool settings.
 */
@Data
public class DHCPServer implements Parcelable {

    @JSONField(name = "startIp")
    private String startIp;

    @JSONField(name = "endIp")
    private String endIp;

    @JSONField(name = "mask")
    private String mask;

    @JSONField(name = "DHCPLeaseTime")
    private long dhcpLeaseTime;

    public DHCPServer() {
    }

    /**
     * Reads must follow writeToParcel's order exactly: startIp, endIp and mask as strings, then
     * one long; reordering either side shifts values into the wrong fields.
     */
    protected DHCPServer(Parcel in) {
        this.startIp = in.readString();
        this.endIp = in.readString();
        this.mask = in.readString();
        this.dhcpLeaseTime = in.readLong();
    }

    public static final Creator<DHCPServer> CREATOR = new Creator<DHCPServer>() {
        @Override
        public DHCPServer createFromParcel(Parcel in) {
            return new DHCPServer(in);
        }

        @Override
        public DHCPServer[] newArray(int size) {
            return new DHCPServer[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.startIp);
        dest.writeString(this.endIp);
        dest.writeString(this.mask);
        dest.writeLong(this.dhcpLeaseTime);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DHCPServer that = (DHCPServer) obj;
        // The local lease time is boxed by Long.valueOf and the argument autoboxes, so 86400
        // equals 86400 by value; the strings compare null-safely.
        return Objects.equals(this.startIp, that.startIp) && Objects.equals(this.endIp, that.endIp)
                && Objects.equals(this.mask, that.mask) && Long.valueOf(this.dhcpLeaseTime).equals(that.dhcpLeaseTime);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(startIp, endIp, mask, dhcpLeaseTime);
    }
}
