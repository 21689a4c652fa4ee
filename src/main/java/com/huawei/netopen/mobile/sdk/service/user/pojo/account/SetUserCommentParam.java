/*
 * Carries a target account and the note to attach to it, and lets the pair cross processes as a
 * Parcelable. writeToParcel writes the account and then the comment, and the creator reads them
 * back in that order through the setters, so the two methods must change together.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.account;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设置用户备注入参类
 */
public class SetUserCommentParam implements Parcelable {
    /**
     * 设置备注的用户ID
     */
    private String account;
    /**
     * 备注信息
     */
    private String comment;

    public String getAccount() {
        return account;
    }

    public String getComment() {
        return comment;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Either string may be null, because writeString and readString carry null through
        // unchanged.
        dest.writeString(this.account);
        dest.writeString(this.comment);
    }

    public static final Creator<SetUserCommentParam> CREATOR = new Creator<SetUserCommentParam>() {
        @Override
        public SetUserCommentParam createFromParcel(Parcel in) {
            SetUserCommentParam param = new SetUserCommentParam();
            param.setAccount(in.readString());
            param.setComment(in.readString());
            return param;
        }

        @Override
        public SetUserCommentParam[] newArray(int size) {
            return new SetUserCommentParam[size];
        }
    };
}
