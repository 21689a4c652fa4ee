/*
 * Describes one account's share outcome as three strings: the account, a failure reason and extra
 * information. It does not extend BaseResult and has no success flag of its own;
 * ShareGatewayResult tells success from failure by putting each entry in its success list or its
 * fail list.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.family;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareGatewayAccountResult implements Parcelable {
    private String account;

    private String failedReason;

    /**
     * The field name keeps the spelling addtionalInfo, and its getter and setter use the same
     * spelling.
     */
    private String addtionalInfo;

    public static final Parcelable.Creator<ShareGatewayAccountResult> CREATOR = new Parcelable.Creator<ShareGatewayAccountResult>() {
        @Override
        public ShareGatewayAccountResult[] newArray(final int size) {
            return new ShareGatewayAccountResult[size];
        }

        @Override
        public ShareGatewayAccountResult createFromParcel(final Parcel source) {
            // Reads account, then failedReason, then addtionalInfo, matching writeToParcel; a
            // value that was null when written reads back as null.
            final ShareGatewayAccountResult account = new ShareGatewayAccountResult();
            account.setAccount(source.readString());
            account.setFailedReason(source.readString());
            account.setAddtionalInfo(source.readString());
            return account;
        }
    };

    public String getAccount() {
        return account;
    }

    public String getAddtionalInfo() {
        return addtionalInfo;
    }

    public String getFailedReason() {
        return failedReason;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAddtionalInfo(String addtionalInfo) {
        this.addtionalInfo = addtionalInfo;
    }

    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three writes fix the parcel layout; CREATOR must read them back in exactly this
        // sequence.
        dest.writeString(account);
        dest.writeString(failedReason);
        dest.writeString(addtionalInfo);
    }
}
