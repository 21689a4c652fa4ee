/*
 * Result of setting a user's head portrait. It carries the success flag from BaseResult plus
 * userHeadPortraitMd5 and is parcelable so it can cross processes. CREATOR rebuilds it through
 * setSuccess and the setter, in the same order writeToParcel writes the values.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class SetUserHeadPortraitResult extends BaseResult implements Parcelable {

    public static final Creator<SetUserHeadPortraitResult> CREATOR = new Creator<SetUserHeadPortraitResult>() {
        @Override
        public SetUserHeadPortraitResult createFromParcel(Parcel in) {
            SetUserHeadPortraitResult result = new SetUserHeadPortraitResult();
            // The success flag travels as a single byte, and any nonzero value reads back as true,
            // matching the 1 or 0 written by writeToParcel.
            result.setSuccess(in.readByte() != 0);
            result.setUserHeadPortraitMd5(in.readString());
            return result;
        }

        @Override
        public SetUserHeadPortraitResult[] newArray(int size) {
            return new SetUserHeadPortraitResult[size];
        }
    };

    private String userHeadPortraitMd5;

    public String getUserHeadPortraitMd5() {
        return userHeadPortraitMd5;
    }

    public void setUserHeadPortraitMd5(String userHeadPortraitMd5) {
        this.userHeadPortraitMd5 = userHeadPortraitMd5;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the success flag and userHeadPortraitMd5 are written, byte first and string second,
        // so the read side must take them in that order.
        dest.writeByte((byte) (this.isSuccess() ? 1 : 0));
        dest.writeString(this.userHeadPortraitMd5);
    }
}
