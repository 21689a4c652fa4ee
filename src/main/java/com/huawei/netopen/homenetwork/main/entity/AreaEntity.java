/*
 * Area record with an id, name, code and two flags, sent between Android components as a
 * Parcelable. The Parcel constructor must read fields in exactly the order writeToParcel writes
 * them: three strings, then the selected byte, then the enabled byte.
 */
package com.huawei.netopen.homenetwork.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 区域信息
 */
public class AreaEntity implements Parcelable {
    /**
     * Byte values used for the two flags in the parcel. A read compares the byte with STATE_ON, so
     * any byte other than 1 reads as false.
     */
    private static final int STATE_ON = 1;
    private static final int STATE_OFF = 0;
    private String areaId;
    private String areaName;
    private String areaCode;
    private boolean selected;
    private boolean enabled;


    /**
     * Used when building an entity with setters; both flags start false.
     */
    public AreaEntity() {
    }

    protected AreaEntity(Parcel in) {
        areaId = in.readString();
        areaName = in.readString();
        areaCode = in.readString();
        selected = in.readByte() == STATE_ON;
        enabled = in.readByte() == STATE_ON;
    }

    /**
     * Android looks up this field to rebuild AreaEntity objects and arrays from a Parcel.
     */
    public static final Creator<AreaEntity> CREATOR = new Creator<AreaEntity>() {
        @Override
        public AreaEntity createFromParcel(Parcel in) {
            return new AreaEntity(in);
        }

        @Override
        public AreaEntity[] newArray(int size) {
            return new AreaEntity[size];
        }
    };

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAreaId() {
        return areaId;
    }


    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnabled() {
        return enabled;
    }


    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(areaId);
        dest.writeString(areaName);
        dest.writeString(areaCode);
        // Flags are written as single bytes, 1 or 0, after the three strings, matching the reads
        // in the Parcel constructor.
        dest.writeByte((byte) (selected ? STATE_ON : STATE_OFF));
        dest.writeByte((byte) (enabled ? STATE_ON : STATE_OFF));
    }
}
