/*
 * Describes one device brand by index, name and two resource strings, and lets Android pass it
 * between components as a Parcelable.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;
import lombok.NoArgsConstructor;
import javax.inject.Inject;

/**
 * 设备商标实体
 *
 */
@NoArgsConstructor(onConstructor_ = {@Inject})
@Data
public class DeviceBrandEntity implements Parcelable{
    // Rebuilds entities from a Parcel through the protected constructor. newArray returns an array
    // of the given size filled with nulls.
    public static final Creator<DeviceBrandEntity> CREATOR = new Creator<DeviceBrandEntity>() {
        @Override
        public DeviceBrandEntity createFromParcel(Parcel in) {
            return new DeviceBrandEntity(in);
        }

        @Override
        public DeviceBrandEntity[] newArray(int size) {
            return new DeviceBrandEntity[size];
        }
    };

    /**
     * 商标id
     */
    private int index;
    /**
     * 商标名称
     */
    private String name;
    private String resEn;
    private String resZh;

    // Reads the int index, then name, resEn and resZh, in the order writeToParcel writes them. If
    // either order changes, fields get the wrong values.
    protected DeviceBrandEntity(Parcel in) {
        index = in.readInt();
        name = in.readString();
        resEn = in.readString();
        resZh = in.readString();
    }

    // Zero means the parcel holds no file descriptors.
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(name);
        dest.writeString(resEn);
        dest.writeString(resZh);
    }
}
