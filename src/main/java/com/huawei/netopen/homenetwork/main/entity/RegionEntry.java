/*
 * Region record with an id, name, parent id, level, full and short names, code and two flags,
 * which can be passed through a Parcel. In the parcel the order is five strings, then the checked
 * byte, the hasChildren byte, shortName and regionCode. The Parcel constructor mirrors this
 * exactly, so a new field must be added at the same position on both sides.
 */
package com.huawei.netopen.homenetwork.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  省市区bean
 */
public class RegionEntry implements Parcelable {
    /**
     * Byte values written for the two flags. Reads test the byte against 0 rather than STATE_ON,
     * so any nonzero byte becomes true.
     */
    private static final int STATE_ON = 1;
    private static final int STATE_OFF = 0;
    private String regionId;
    private String regionName;
    private String parentId;
    private String regionLevel;
    private String fullName;
    private String shortName;
    private String regionCode;
    /**
     * Both flags start false when the no-argument constructor is used.
     */
    private boolean checked;
    private boolean hasChildren;

    /**
     * Reads fields in writeToParcel's order; reading them in any other order would put values into
     * the wrong fields.
     */
    protected RegionEntry(Parcel in) {
        regionId = in.readString();
        regionName = in.readString();
        parentId = in.readString();
        regionLevel = in.readString();
        fullName = in.readString();
        checked = in.readByte() != 0;
        hasChildren = in.readByte() != 0;
        // shortName and regionCode are read after the two flag bytes, not with the other strings,
        // because that is where writeToParcel places them.
        shortName = in.readString();
        regionCode = in.readString();
    }

    public RegionEntry() {
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }


    public void setFullName(String fullName) {
        this.fullName = fullName;
    }


    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getParentId() {
        return parentId;
    }

    public String getRegionName() {
        return regionName;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public String getRegionLevel() {
        return regionLevel;
    }


    public String getRegionId() {
        return regionId;
    }

    public String getRegionCode() {
        return regionCode;
    }


    public String getFullName() {
        return fullName;
    }

    public String getShortName() {
        return shortName;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean hasChildren() {
        return hasChildren;
    }


    public void setParentId(String parentId) {
        this.parentId = parentId;
    }


    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }


    public void setRegionLevel(String regionLevel) {
        this.regionLevel = regionLevel;
    }


    public void setChecked(boolean checked) {
        this.checked = checked;
    }


    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    /**
     * Android looks up this field to rebuild RegionEntry objects and arrays from a Parcel.
     */
    public static final Creator<RegionEntry> CREATOR = new Creator<RegionEntry>() {
        @Override
        public RegionEntry createFromParcel(Parcel in) {
            return new RegionEntry(in);
        }

        @Override
        public RegionEntry[] newArray(int size) {
            return new RegionEntry[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(regionId);
        dest.writeString(regionName);
        dest.writeString(parentId);
        dest.writeString(regionLevel);
        dest.writeString(fullName);
        // Flags are written as bytes 1 or 0, between fullName and shortName.
        dest.writeByte((byte) (checked ? STATE_ON : STATE_OFF));
        dest.writeByte((byte) (hasChildren ? STATE_ON : STATE_OFF));
        dest.writeString(shortName);
        dest.writeString(regionCode);
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

}
