/*
 * Carries a verification-code session id together with the phone and email inherited from
 * UserAnonymousBindInfo, and can pass through an Android Parcel.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.user.pojo.account.UserAnonymousBindInfo;

public class VerifyCodeInfo extends UserAnonymousBindInfo implements Parcelable {
    private String sessionId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the session id, phone and email are written, in this order, which createFromParcel
        // must read back the same way.
        dest.writeString(this.sessionId);
        dest.writeString(getPhone());
        dest.writeString(getEmail());
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public static final Creator<VerifyCodeInfo> CREATOR = new Creator<VerifyCodeInfo>() {
        @Override
        public VerifyCodeInfo createFromParcel(Parcel source) {
            // Rebuilds through the no-arg constructor and setters rather than a Parcel
            // constructor.
            VerifyCodeInfo info = new VerifyCodeInfo();
            info.setSessionId(source.readString());
            info.setPhone(source.readString());
            info.setEmail(source.readString());
            return info;
        }

        @Override
        public VerifyCodeInfo[] newArray(int size) {
            return new VerifyCodeInfo[size];
        }
    };
}
