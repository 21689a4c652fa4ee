/*
 * Describes a VLAN by integer id, name and interface details, bound to JSON keys and made
 * Parcelable so it can be nested in PrivateNetworkWiFiInfo's parcel. Writes and reads share one
 * order: id, name, then interface info.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;
import androidx.annotation.NonNull;

@Data
public class VlanInfo implements Parcelable
{
    @JSONField(name = "vlanId")
    private int vlanId;

    @JSONField(name = "vlanName")
    private String vlanName;

    @JSONField(name = "interfaceInfo")
    private VlanInterfaceInfo interfaceInfo;

    /**
     * Must mirror writeToParcel's order exactly; interfaceInfo comes back null if null was
     * written.
     */
    protected VlanInfo(Parcel in) {
        vlanId = in.readInt();
        vlanName = in.readString();
        interfaceInfo = in.readParcelable(VlanInterfaceInfo.class.getClassLoader());
    }

    public static final Creator<VlanInfo> CREATOR = new Creator<VlanInfo>() {
        @Override
        public VlanInfo createFromParcel(Parcel in) {
            return new VlanInfo(in);
        }

        @Override
        public VlanInfo[] newArray(int size) {
            return new VlanInfo[size];
        }
    };

    /**
     * Needed because the Parcel constructor removes the implicit no-argument constructor.
     */
    public VlanInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(vlanId);
        dest.writeString(vlanName);
        dest.writeParcelable(interfaceInfo, flags);
    }
}
