/*
 * The answer to a login check: the inherited success flag plus the login details. It is parceled
 * as a byte for the flag followed by the LoginInfo, written with writeValue, and the CREATOR reads
 * them in that order through the setters.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;
import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 是否已经登录返回结果
 */
@Getter
@Setter
public class IsLoginedResult extends BaseResult implements Parcelable {

    private LoginInfo loginInfo;

    public static final Parcelable.Creator<IsLoginedResult> CREATOR = new Parcelable.Creator<IsLoginedResult>() {
        @Override
        public IsLoginedResult createFromParcel(Parcel source) {
            IsLoginedResult isLoginedResult = new IsLoginedResult();
            // Reads the flag as the byte written in writeToParcel, where true becomes 1 and false
            // becomes 0. Any nonzero byte counts as success.
            isLoginedResult.setSuccess(source.readByte() != 0);
            isLoginedResult.setLoginInfo((LoginInfo) source.readValue(LoginInfo.class.getClassLoader()));
            return isLoginedResult;
        }

        @Override
        public IsLoginedResult[] newArray(int size) {
            return new IsLoginedResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.isSuccess() ? 1 : 0));
        // writeValue allows a null loginInfo, which readValue then returns as null. The CREATOR's
        // read must stay second, after the flag byte.
        dest.writeValue(this.loginInfo);
    }

}
