/*
 * Holds a VLAN interface's IP address, subnet mask, integer DHCP status and a nested DHCPServer,
 * and moves them through JSON and Android parcels. The protected constructor reads fields in the
 * order writeToParcel writes them, and CREATOR exposes that constructor to the runtime. Unlike the
 * sibling classes, it defines equals and hashCode by hand over the same four fields, so Lombok's
 * @Data leaves those two methods alone.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

import lombok.Data;

@Data
public class VlanInterfaceInfo implements Parcelable
{
    @JSONField(name = "ip")
    private String ip;

    @JSONField(name = "subnetMask")
    private String subnetMask;

    @JSONField(name = "DHCPStatus")
    private int dhcpStatus;

    @JSONField(name = "DHCPServer")
    private DHCPServer dhcpServer;

    protected VlanInterfaceInfo(Parcel in) {
        ip = in.readString();
        subnetMask = in.readString();
        dhcpStatus = in.readInt();
        // DHCPServer's class loader lets the parcel find that class's CREATOR; a null written for
        // dhcpServer is read back as null.
        dhcpServer = in.readParcelable(DHCPServer.class.getClassLoader());
    }

    public static final Creator<VlanInterfaceInfo> CREATOR = new Creator<VlanInterfaceInfo>() {
        @Override
        public VlanInterfaceInfo createFromParcel(Parcel in) {
            return new VlanInterfaceInfo(in);
        }

        @Override
        public VlanInterfaceInfo[] newArray(int size) {
            return new VlanInterfaceInfo[size];
        }
    };

    public VlanInterfaceInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ip);
        dest.writeString(subnetMask);
        dest.writeInt(dhcpStatus);
        dest.writeParcelable(dhcpServer, flags);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects always share a hash
        // code; dhcpServer contributes through its own hashCode.
        return Objects.hash(ip, subnetMask, dhcpStatus, dhcpServer);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Comparing getClass means an instance of any subclass never equals a plain
        // VlanInterfaceInfo, even with identical fields.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VlanInterfaceInfo vlanInterfaceInfo = (VlanInterfaceInfo) obj;
        return Objects.equals(ip, vlanInterfaceInfo.ip) &&
                Objects.equals(subnetMask, vlanInterfaceInfo.subnetMask) &&
                Objects.equals(dhcpStatus, vlanInterfaceInfo.dhcpStatus) &&
                Objects.equals(dhcpServer, vlanInterfaceInfo.dhcpServer);
    }
}
