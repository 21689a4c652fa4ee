/*
 * Carries the account, security code, session id and bind type used to verify an account binding,
 * and lets them cross process boundaries as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order: account, security code, session id,
 * then bind type. The creator rebuilds the object through the setters, so a new field needs a
 * write, a matching read and a setter call in the same position.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.account;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 账户绑定验证验证码
 */
public class BindUserInfoParam implements Parcelable {

    private String account;
    private String securityCode;
    private String sessionId;

    private BindType bindType;

    public String getAccount() {
        return account;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public BindType getBindType() {
        return bindType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBindType(BindType bindType) {
        this.bindType = bindType;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.account);
        dest.writeString(this.securityCode);
        dest.writeString(this.sessionId);
        // writeValue serializes the enum constant and also accepts null, so a missing bindType is
        // read back as null rather than failing.
        dest.writeValue(this.bindType);
    }

    public static final Creator<BindUserInfoParam> CREATOR = new Creator<BindUserInfoParam>() {
        @Override
        public BindUserInfoParam createFromParcel(Parcel in) {
            BindUserInfoParam param = new BindUserInfoParam();
            param.setAccount(in.readString());
            param.setSecurityCode(in.readString());
            param.setSessionId(in.readString());
            // The cast relies on this slot having been written by writeValue as a BindType, and
            // the class loader lets readValue resolve that enum class.
            param.setBindType(((BindType) in.readValue(BindType.class.getClassLoader())));
            return param;
        }

        @Override
        public BindUserInfoParam[] newArray(int size) {
            return new BindUserInfoParam[size];
        }
    };
}
