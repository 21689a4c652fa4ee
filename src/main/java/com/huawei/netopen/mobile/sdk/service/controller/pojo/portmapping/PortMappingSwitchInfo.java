/*
 * Holds a wanName, a port-mapping index and an enable flag, and carries them through an Android
 * Parcel. writeToParcel writes wanName, then portMappingIndex, then enable as a 1/0 byte. CREATOR
 * reads the same three fields back in that order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping;

import android.os.Parcel;
import android.os.Parcelable;

public class PortMappingSwitchInfo implements Parcelable {
    public static final Creator<PortMappingSwitchInfo> CREATOR = new Creator<PortMappingSwitchInfo>() {
        @Override
        public PortMappingSwitchInfo createFromParcel(Parcel source) {
            PortMappingSwitchInfo switchInfo = new PortMappingSwitchInfo();
            switchInfo.setWanName(source.readString());
            switchInfo.setPortMappingIndex(source.readInt());
            // Any non-zero byte reads as true; writeToParcel only writes 1 or 0.
            switchInfo.setEnable(source.readByte() != 0);

            return switchInfo;
        }

        @Override
        public PortMappingSwitchInfo[] newArray(int size) {
            return new PortMappingSwitchInfo[size];
        }
    };
    /**
     * Defaults to false, so a new instance is disabled until setEnable(true) is called.
     */
    private boolean enable;

    private int portMappingIndex;

    private String wanName;

    public int describeContents() {
        return 0;
    }

    public int getPortMappingIndex() {
        return portMappingIndex;
    }

    public String getWanName() {
        return wanName;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setPortMappingIndex(int portMappingIndex) {
        this.portMappingIndex = portMappingIndex;
    }

    public void setWanName(String wanName) {
        this.wanName = wanName;
    }

    /**
     * Parcel keeps no field names; the reader takes a string, an int and a byte by position.
     * Reordering these writes without changing createFromParcel corrupts every field after the
     * change.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wanName);
        dest.writeInt(portMappingIndex);
        dest.writeByte((byte) (enable ? 1 : 0));
    }
}
