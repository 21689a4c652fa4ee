/*
 * Makes MemberInfo parcelable: writeToParcel writes nine member values, and CREATOR rebuilds a new
 * instance through MemberInfo's setters in the same order.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.family;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Member Full Info
 *
 */
public class MemberFullInfo extends MemberInfo implements Parcelable {

    public static final Parcelable.Creator<MemberFullInfo> CREATOR = new Parcelable.Creator<MemberFullInfo>() {

        @Override
        public MemberFullInfo createFromParcel(Parcel source) {
            // The admin and default-account flags travel as the strings "1" or "0". On read, only
            // "1" gives true, so null or any other string gives false.
            MemberFullInfo memver = new MemberFullInfo();
            memver.setUserAccount(source.readString());
            memver.setIfAdmin("1".equals(source.readString()));
            memver.setNickname(source.readString());
            memver.setComment(source.readString());
            memver.setPhone(source.readString());
            memver.setEmail(source.readString());
            memver.setDefaultAccount("1".equals(source.readString()));
            memver.setAccountId(source.readString());
            // The last login date goes through writeValue and readValue, so a null date comes back
            // as null.
            memver.setLastLoginDate((Date) source.readValue(java.util.Date.class.getClassLoader()));
            return memver;
        }

        @Override
        public MemberFullInfo[] newArray(int size) {
            return new MemberFullInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getUserAccount());
        // The admin flag is written from isAdminAccount and restored with setIfAdmin, at the same
        // position in both lists.
        dest.writeString(this.isAdminAccount() ? "1" : "0");
        dest.writeString(this.getNickname());
        dest.writeString(this.getComment());
        dest.writeString(this.getPhone());
        dest.writeString(this.getEmail());
        dest.writeString(this.isDefaultAccount() ? "1" : "0");
        dest.writeString(this.getAccountId());
        dest.writeValue(this.getLastLoginDate());
    }
}
