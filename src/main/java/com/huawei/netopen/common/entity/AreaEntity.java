/*
 * Holds one area entry with a letter, a name, an id and two boolean flags, one for "first" and one
 * for "selected". It implements Parcelable so the entry can travel in a Parcel. writeToParcel
 * writes the three strings and then the two flags as bytes, and the protected Parcel constructor
 * reads them back in the same order.
 */
package com.huawei.netopen.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地区实体类
 */
public class AreaEntity implements Parcelable {
    /**
     * Android uses CREATOR to rebuild single entries through the Parcel constructor, and to
     * allocate typed arrays of the requested size.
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
    private static final int BYTE_ZERO = 0;
    private static final int BYTE_ONE = 1;
    private String mLetter;
    private String mAreaName;
    private String mAreaId;
    private boolean isFirstLetter;
    private boolean isItemSelected;

    public AreaEntity() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side shifts
     * every later field and corrupts the entry.
     */
    protected AreaEntity(Parcel in) {
        mLetter = in.readString();
        mAreaName = in.readString();
        mAreaId = in.readString();
        // A flag comes back true only when its byte is exactly 1; writeToParcel stores true as 1
        // and false as 0.
        isFirstLetter = in.readByte() == 1;
        isItemSelected = in.readByte() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAreaId() {
        return mAreaId;
    }

    public String getAreaName() {
        return mAreaName;
    }

    public String getLetter() {
        return mLetter;
    }

    public boolean isFirst() {
        return isFirstLetter;
    }

    public boolean isSelected() {
        return isItemSelected;
    }

    public void setAreaId(String areaId) {
        mAreaId = areaId;
    }

    public void setAreaName(String areaName) {
        mAreaName = areaName;
    }

    public void setFirst(boolean first) {
        isFirstLetter = first;
    }

    public void setLetter(String letter) {
        mLetter = letter;
    }

    public void setSelected(boolean selected) {
        isItemSelected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLetter);
        dest.writeString(mAreaName);
        dest.writeString(mAreaId);
        dest.writeByte((byte) (isFirstLetter ? BYTE_ONE : BYTE_ZERO));
        dest.writeByte((byte) (isItemSelected ? BYTE_ONE : BYTE_ZERO));
    }
}
