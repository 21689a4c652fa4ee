/*
 * An Android Parcelable describing a selectable region entry. It holds an id, a name, an index
 * letter, a country dialling code, a URL tag, a vendor name, a simplified name, and two display
 * flags. writeToParcel and the Parcel constructor must handle the fields in exactly the same
 * order. CREATOR is how Android rebuilds instances from a Parcel. The rest is plain getters and
 * setters.
 */
package com.huawei.netopen.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RegionEntry implements Parcelable {

    /**
     * Parcel has no boolean writer here, so the two flags are stored as a byte of 1 or 0.
     */
    private static final int BYTE_ONE = 1;

    private static final int BYTE_ZERO = 0;

    /**
     * Android looks up this static CREATOR field to unparcel RegionEntry objects and arrays of
     * them.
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

    public String getSimplifiedAreaName() {
        return simplifiedAreaName;
    }

    public void setSimplifiedAreaName(String simplifiedAreaName) {
        this.simplifiedAreaName = simplifiedAreaName;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    private String areaId; //编号

    private String areaName; //地区名

    private String letter; //所属字母

    private String countryNum;  //国家分机码

    private String urlTag; //url标识

    private boolean isFirstLetter; // 是否显示索引

    private boolean isSelect;  // 是否选中

    private String vendorName; //厂商名

    private String simplifiedAreaName;

    /**
     * The read order follows writeToParcel, not the field declarations: letter, areaName, areaId,
     * countryNum, urlTag, the two flag bytes, vendorName, then simplifiedAreaName. Reordering
     * either side alone shifts every later value into the wrong field.
     */
    protected RegionEntry(Parcel in) {
        letter = in.readString();
        areaName = in.readString();
        areaId = in.readString();
        countryNum = in.readString();
        urlTag = in.readString();
        // Any nonzero byte reads as true, so only 0 gives false.
        isFirstLetter = in.readByte() != BYTE_ZERO;
        isSelect = in.readByte() != BYTE_ZERO;
        vendorName = in.readString();
        simplifiedAreaName = in.readString();
    }

    public RegionEntry() {
    }

    @Override
    public int describeContents() {
        // No special objects such as file descriptors are written, so no content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(letter);
        dest.writeString(areaName);
        dest.writeString(areaId);
        dest.writeString(countryNum);
        dest.writeString(urlTag);
        dest.writeByte((byte) (isFirstLetter ? BYTE_ONE : BYTE_ZERO));
        dest.writeByte((byte) (isSelect ? BYTE_ONE : BYTE_ZERO));
        dest.writeString(vendorName);
        dest.writeString(simplifiedAreaName);
    }

    /**
     * 获取 编号
     *
     * @return 编号
     */
    public String getAreaId() {
        return areaId;
    }

    /**
     * 设置 编号
     *
     * @param areaId 编号
     */
    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * 获取 地区名
     *
     * @return 地区名
     */
    public String getAreaName() {
        return areaName;
    }

    /**
     * 设置 地区名
     *
     * @param areaName 地区名
     */
    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * 获取 所属字母
     *
     * @return 所属字母
     */
    public String getLetter() {
        return letter;
    }

    /**
     * 设置 所属字母
     *
     * @param letter 所属字母
     */
    public void setLetter(String letter) {
        this.letter = letter;
    }

    /**
     * 获取 国家分机码
     *
     * @return 国家分机码
     */
    public String getCountryNum() {
        return countryNum;
    }

    /**
     * 设置 国家分机码
     *
     * @param countryNum 国家分机码
     */
    public void setCountryNum(String countryNum) {
        this.countryNum = countryNum;
    }

    /**
     * 获取 url标识
     *
     * @return url标识
     */
    public String getUrlTag() {
        return urlTag;
    }

    /**
     * 设置 url标识
     *
     * @param url 标识
     */
    public void setUrlTag(String url) {
        this.urlTag = url;
    }

    /**
     * 获取 是否显示索引
     *
     * @return 是否显示索引
     */
    public boolean isFirst() {
        // Returns the isFirstLetter flag; the accessor name differs from the field name.
        return isFirstLetter;
    }

    /**
     * 设置是否显示索引
     *
     * @param first 是否显示索引
     */
    public void setFirstLetter(boolean first) {
        isFirstLetter = first;
    }

    /**
     * 获取 是否选中
     *
     * @return 是否选中
     */
    public boolean isSelected() {
        return isSelect;
    }

    /**
     * 设置 是否选中
     *
     * @param selected 是否选中
     */
    public void setSelected(boolean selected) {
        isSelect = selected;
    }
}
