/*
 * A Parcelable for a pushed message with content, end time, minimum and maximum Android SDK
 * versions, and a plan id, all held as strings. The Parcel constructor and writeToParcel use the
 * same five-string sequence, which differs from the order of the field declarations.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * OM消息推送实体
 *
 */
public class OMMessage implements Parcelable {
    public static final Creator<OMMessage> CREATOR = new Creator<OMMessage>() {
        @Override
        public OMMessage createFromParcel(Parcel source) {
            return new OMMessage(source);
        }

        @Override
        public OMMessage[] newArray(int size) {
            return new OMMessage[size];
        }
    };

    /**
     * 消息内容
     */
    private String content;

    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 最大安卓SDK版本
     */
    private String maxAndroidSdk;

    /**
     * 最小安卓SDK版本
     */
    private String minAndroidSdk;

    /**
     * 消息计划标识
     */
    private String planId;

    /**
     * The read sequence is endTime, minAndroidSdk, maxAndroidSdk, content, then planId. It must
     * match writeToParcel exactly, or the strings shift into the wrong fields.
     */
    protected OMMessage(Parcel in) {
        this.endTime = in.readString();
        this.minAndroidSdk = in.readString();
        this.maxAndroidSdk = in.readString();
        this.content = in.readString();
        this.planId = in.readString();
    }

    public OMMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return this.content;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getMaxAndroidSdk() {
        return this.maxAndroidSdk;
    }

    public String getMinAndroidSdk() {
        return this.minAndroidSdk;
    }

    public String getPlanId() {
        return this.planId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMaxAndroidSdk(String maxAndroidSdk) {
        this.maxAndroidSdk = maxAndroidSdk;
    }

    public void setMinAndroidSdk(String minAndroidSdk) {
        this.minAndroidSdk = minAndroidSdk;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order pairs with the Parcel constructor, not with the order in which the
        // fields are declared.
        dest.writeString(this.endTime);
        dest.writeString(this.minAndroidSdk);
        dest.writeString(this.maxAndroidSdk);
        dest.writeString(this.content);
        dest.writeString(this.planId);
    }
}
