/*
 * Bundles one self-check run: a result id, an acknowledged flag, a timestamp and a list of
 * SelfCheckItem entries. The timestamp is copied on the way in and out, while the list is stored
 * and returned as the same reference. Both Parcel and JSON forms encode the timestamp as epoch
 * milliseconds, using 0 when it is unset.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.Date;
import java.util.List;

import unnamed.JsonConvertible;

/**
 * 自检结果
 */
public class SelfCheckResult implements Parcelable, JsonConvertible {
    /**
     * 创建函数
     */
    public static final Creator<SelfCheckResult> CREATOR = new Creator<SelfCheckResult>() {
        @Override
        public SelfCheckResult createFromParcel(Parcel in) {
            return new SelfCheckResult(in);
        }

        @Override
        public SelfCheckResult[] newArray(int size) {
            return new SelfCheckResult[size];
        }
    };
    private static final String TAG = SelfCheckResult.class.getSimpleName();
    private String resultId;
    private boolean acknowledge;
    private List<SelfCheckItem> selfCheckItemList;
    private Date dateTime;

    public SelfCheckResult() {}

    protected SelfCheckResult(Parcel in) {
        resultId = in.readString();
        acknowledge = in.readByte() != 0;
        // A null timestamp was written as 0, so it comes back as a Date at epoch 0 rather than
        // null.
        dateTime = new Date(in.readLong());
        // Items are rebuilt through SelfCheckItem.CREATOR; a list written as null by
        // writeTypedList comes back null.
        selfCheckItemList = in.createTypedArrayList(SelfCheckItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取时间
     *
     * @return 时间
     */
    public Date getDateTime() {
        // Returns a copy so callers cannot change the stored Date; null stays null.
        return dateTime == null ? null : new Date(dateTime.getTime());
    }

    /**
     * 获取结果id
     *
     * @return 结果id
     */
    public String getResultId() {
        return resultId;
    }

    /**
     * 获取自检结果列表
     *
     * @return 自检结果列表
     */
    public List<SelfCheckItem> getSelfCheckItemList() {
        return selfCheckItemList;
    }

    /**
     * 获取确认
     *
     * @return 是否确认
     */
    public boolean isAcknowledge() {
        return acknowledge;
    }

    /**
     * 设置确认
     *
     * @param acknowledge 是否确认
     */
    public void setAcknowledge(boolean acknowledge) {
        this.acknowledge = acknowledge;
    }

    /**
     * 设置时间
     *
     * @param dateTime 时间
     */
    public void setDateTime(Date dateTime) {
        // Copies the given Date; a null argument is ignored, so the previous timestamp is kept
        // rather than cleared.
        if (dateTime != null) {
            this.dateTime = new Date(dateTime.getTime());
        }
    }

    /**
     * 设置结果id
     *
     * @param resultId 结果id
     */
    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    /**
     * 设置自检结果列表
     *
     * @param selfCheckItemList 自检结果列表
     */
    public void setSelfCheckItemList(List<SelfCheckItem> selfCheckItemList) {
        this.selfCheckItemList = selfCheckItemList;
    }

    @Override
    @SuppressWarnings("unchecked")
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        json.put("resultId", resultId);
        json.put("acknowledge", acknowledge);
        json.put("dateTime", dateTime == null ? 0L : dateTime.getTime());
        // The key is always present: a null or empty list becomes an empty array, otherwise each
        // item is converted in list order, e.g. two items give a two-element array.
        if (selfCheckItemList != null && !selfCheckItemList.isEmpty()) {
            JSONArray array = new JSONArray();
            for (SelfCheckItem selfCheckItem : selfCheckItemList) {
                array.add(selfCheckItem.toJSONObject());
            }
            json.put("selfCheckItemList", array);
        } else {
            json.put("selfCheckItemList", new JSONArray());
        }
        return json;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(resultId);
        parcel.writeByte((byte) (acknowledge ? 1 : 0));
        // same order as the Parcel constructor reads
        parcel.writeLong(dateTime == null ? 0L : dateTime.getTime());
        // Pairs with createTypedArrayList in the constructor; items are written without class
        // names and read back as plain SelfCheckItem objects.
        parcel.writeTypedList(selfCheckItemList);
    }
}
