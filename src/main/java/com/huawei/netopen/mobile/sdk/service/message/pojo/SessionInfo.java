/*
 * Carries a chat session id and the destination account name and id, and moves them through an
 * Android Parcel. The three strings are written as sessionId, destAccount, destAccountId, and
 * CREATOR reads them back through the setters in that same order.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 表示会话（chat操作）的id，会话即消息发起方和接收方的消息连接。
 */
public class SessionInfo implements Parcelable {

    private String sessionId;

    private String destAccount;

    private String destAccountId;

    public SessionInfo() {
    }

    /**
     * Reading in a different order from writeToParcel would put the account name into the session
     * id slot without any error.
     */
    public static final Creator<SessionInfo> CREATOR = new Creator<SessionInfo>() {
        @Override
        public SessionInfo createFromParcel(Parcel in) {
            SessionInfo sessionInfo = new SessionInfo();
            sessionInfo.setSessionId(in.readString());
            sessionInfo.setDestAccount(in.readString());
            sessionInfo.setDestAccountId(in.readString());
            return sessionInfo;
        }

        @Override
        public SessionInfo[] newArray(int size) {
            return new SessionInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDestAccount() {
        return destAccount;
    }

    public String getDestAccountId() {
        return destAccountId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setDestAccount(String destAccount) {
        this.destAccount = destAccount;
    }

    public void setDestAccountId(String destAccountId) {
        this.destAccountId = destAccountId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Null strings are allowed and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sessionId);
        dest.writeString(destAccount);
        dest.writeString(destAccountId);
    }
}
