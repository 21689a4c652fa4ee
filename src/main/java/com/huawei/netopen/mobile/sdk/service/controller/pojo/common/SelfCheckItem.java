/*
 * Holds one self-check entry as three string ids: the checked item, its optimization and its
 * description. It can travel across Parcel boundaries, where the protected constructor reads the
 * three strings in the order writeToParcel writes them, or become a JSON object whose keys repeat
 * the field names.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.JsonConvertible;

/**
 * 自检结果对象
 */
public class SelfCheckItem implements Parcelable, JsonConvertible {
    /**
     * 创建函数
     */
    public static final Creator<SelfCheckItem> CREATOR = new Creator<SelfCheckItem>() {
        @Override
        public SelfCheckItem createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, so the field read order lives in one place.
            return new SelfCheckItem(in);
        }

        @Override
        public SelfCheckItem[] newArray(int size) {
            return new SelfCheckItem[size];
        }
    };

    private static final String TAG = SelfCheckItem.class.getSimpleName();

    private String checkItemId;

    private String optimizedItemId;

    private String descriptionId;

    public SelfCheckItem() {}

    protected SelfCheckItem(Parcel in) {
        // Order checkItemId, optimizedItemId, descriptionId must match writeToParcel; all three
        // are strings, so a mismatch would swap ids silently rather than fail.
        checkItemId = in.readString();
        optimizedItemId = in.readString();
        descriptionId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取自检结果id
     *
     * @return 自检结果id
     */
    public String getCheckItemId() {
        return checkItemId;
    }

    /**
     * 获取描述id
     *
     * @return 描述id
     */
    public String getDescriptionId() {
        return descriptionId;
    }

    /**
     * 获取优化id
     *
     * @return 优化id
     */
    public String getOptimizedItemId() {
        return optimizedItemId;
    }

    /**
     * 设置自检结果id
     *
     * @param checkItemId 自检结果id
     */
    public void setCheckItemId(String checkItemId) {
        this.checkItemId = checkItemId;
    }

    /**
     * 设置描述id
     *
     * @param descriptionId 描述id
     */
    public void setDescriptionId(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    /**
     * 设置优化id
     *
     * @param optimizedItemId 优化id
     */
    public void setOptimizedItemId(String optimizedItemId) {
        this.optimizedItemId = optimizedItemId;
    }

    @Override
    public JSONObject toJSONObject() {
        // Builds a fresh object on each call with one key per field; SelfCheckResult calls this
        // for each entry of its list.
        JSONObject json = new JSONObject();
        json.put("checkItemId", checkItemId);
        json.put("optimizedItemId", optimizedItemId);
        json.put("descriptionId", descriptionId);
        return json;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Written in the read order of the Parcel constructor; Parcel strings preserve null ids.
        parcel.writeString(checkItemId);
        parcel.writeString(optimizedItemId);
        parcel.writeString(descriptionId);
    }
}
