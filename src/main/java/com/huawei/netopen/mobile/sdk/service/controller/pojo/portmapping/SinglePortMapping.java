/*
 * Describes one port-mapping rule and passes it through an Android Parcel. It holds a wanName,
 * external and internal ports, a protocol and an internal client. Unlike PortMapping, it has no
 * index and no enable flag. The five fields travel in a fixed order shared by writeToParcel and
 * createFromParcel: wanName, externalPort, internalPort, portMappingProtocol, internalClient.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping;

import android.os.Parcel;
import android.os.Parcelable;

public class SinglePortMapping implements Parcelable {
    public static final Creator<SinglePortMapping> CREATOR = new Creator<SinglePortMapping>() {
        @Override
        public SinglePortMapping createFromParcel(Parcel source) {
            SinglePortMapping singlePortMapping = new SinglePortMapping();
            singlePortMapping.setWanName(source.readString());
            // The two ports are read back to back as ints. Swapping them in either method would
            // silently exchange the external and internal ports without any error.
            singlePortMapping.setExternalPort(source.readInt());
            singlePortMapping.setInternalPort(source.readInt());
            singlePortMapping.setPortMappingProtocol(source.readString());
            singlePortMapping.setInternalClient(source.readString());
            return singlePortMapping;
        }

        @Override
        public SinglePortMapping[] newArray(int size) {
            return new SinglePortMapping[size];
        }
    };
    /**
     * Ports are plain ints with no range check. They default to 0 until set, and any int, even one
     * outside 0..65535, passes through the parcel unchanged.
     */
    private int externalPort;
    private String internalClient;
    private int internalPort;
    private String portMappingProtocol;
    private String wanName;

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public int getExternalPort() {
        return externalPort;
    }

    public String getInternalClient() {
        return internalClient;
    }

    public int getInternalPort() {
        return internalPort;
    }

    public String getPortMappingProtocol() {
        return portMappingProtocol;
    }

    public String getWanName() {
        return wanName;
    }

    public void setExternalPort(int externalPort) {
        this.externalPort = externalPort;
    }

    public void setInternalClient(String internalClient) {
        this.internalClient = internalClient;
    }

    public void setInternalPort(int internalPort) {
        this.internalPort = internalPort;
    }

    public void setPortMappingProtocol(String portMappingProtocol) {
        this.portMappingProtocol = portMappingProtocol;
    }

    public void setWanName(String wanName) {
        this.wanName = wanName;
    }

    /**
     * Each string may be null. writeString and readString carry null through as null, so an unset
     * protocol or client stays unset after unparcelling.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wanName);
        dest.writeInt(externalPort);
        dest.writeInt(internalPort);
        dest.writeString(portMappingProtocol);
        dest.writeString(internalClient);
    }
}
