/*
 * Holds an operator's reply to a feedback record and moves it across Android Parcels. UserFeedback
 * fills it through the setters while parsing JSON and writes it as a nested Parcelable.
 * writeToParcel and the Parcel constructor use the same field order: content, user name, phone
 * number, then time.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 反馈回复内容的的数据模型<br>
 *
 */
public class UserFeedbackReply implements Parcelable {

    /**
     * 回复的处理人的帐号
     */
    private String userName;
    /**
     * 回复的处理人的手机号码
     */
    private String phoneNum;

    /**
     * 回复的时间
     */
    private Date dateTime;

    /**
     * 回复的内容
     */
    private String content;

    public UserFeedbackReply() {
        // do nothing
    }

    /**
     * UserFeedbackReply的构造方法2 - Parcelable
     *
     * @param in Parcel
     */
    protected UserFeedbackReply(Parcel in) {
        // Must read in the same order writeToParcel writes. The time goes through readValue, so a
        // null written by writeValue comes back as null.
        this.content = in.readString();
        this.userName = in.readString();
        this.phoneNum = in.readString();
        this.dateTime = (Date) in.readValue(Date.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns a copy, so callers cannot change the stored time.
     */
    public Date getDateTime() {
        if (dateTime == null) {
            return null;
        }
        return new Date(dateTime.getTime());
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Copies the given Date; a null argument is ignored and the previous time is kept.
     */
    public void setDateTime(Date dateTime) {
        if (dateTime == null) {
            return;
        }
        this.dateTime = new Date(dateTime.getTime());
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.userName);
        dest.writeString(this.phoneNum);
        // writeValue accepts null, so an unset reply time survives the round trip as null rather
        // than turning into a number.
        dest.writeValue(this.dateTime);
    }

    public static final Creator<UserFeedbackReply> CREATOR = new Creator<UserFeedbackReply>() {
        @Override
        public UserFeedbackReply[] newArray(int size) {
            return new UserFeedbackReply[size];
        }

        @Override
        public UserFeedbackReply createFromParcel(Parcel in) {
            return new UserFeedbackReply(in);
        }
    };
}
