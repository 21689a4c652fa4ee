/*
 * Holds one region's id, name, code, parent id, type, and selected and default flags, and can be
 * passed between Android components as a Parcelable. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, with each boolean stored as a single byte.
 */
package com.huawei.netopen.homenetwork.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 区域实体类
 */

public class RegionEntiry implements Parcelable {
    /**
     * Android uses CREATOR to rebuild instances and arrays when unparcelling.
     */
    public static final Creator<RegionEntiry> CREATOR = new Creator<RegionEntiry>() {
        @Override
        public RegionEntiry createFromParcel(Parcel in) {
            return new RegionEntiry(in);
        }

        @Override
        public RegionEntiry[] newArray(int size) {
            // Returns an array of the given size whose elements are all null.
            return new RegionEntiry[size];
        }
    };
    private String id;
    private String name;
    private boolean defaultRegion;

    /**
     * 区域码
     */
    private String code;

    /**
     * 父区域id
     */
    private String parentId;

    /**
     * 选中状态
     */
    private boolean selected;

    private String type;

    public RegionEntiry() {
    }

    /**
     * The read order must match writeToParcel exactly (id, name, code, parentId, type, selected,
     * defaultRegion); a new field must be added at the same position in both.
     */
    protected RegionEntiry(Parcel in) {
        id = in.readString();
        name = in.readString();
        code = in.readString();
        parentId = in.readString();
        type = in.readString();
        // Any nonzero byte reads back as true.
        selected = in.readByte() != 0;
        defaultRegion = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * setDefault and isDefault both work on the defaultRegion field.
     */
    public void setDefault(boolean defaultRegion) {
        this.defaultRegion = defaultRegion;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public int describeContents() {
        // Returns 0, meaning no special objects such as file descriptors are written.
        return 0;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isDefault() {
        return defaultRegion;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(parentId);
        dest.writeString(type);
        // Each boolean is written as the byte 1 or 0.
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (defaultRegion ? 1 : 0));
    }
}
