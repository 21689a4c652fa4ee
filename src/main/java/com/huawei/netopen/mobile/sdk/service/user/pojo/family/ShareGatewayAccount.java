/*
 * Pairs an account string with a comment string and carries the pair across processes in a Parcel.
 * ShareGatewayParam holds a list of these and writes each one into its own parcel.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.family;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareGatewayAccount implements Parcelable {
    private String account;

    private String comment;

    public static final Parcelable.Creator<ShareGatewayAccount> CREATOR = new Parcelable.Creator<ShareGatewayAccount>() {
        @Override
        public ShareGatewayAccount[] newArray(final int size) {
            return new ShareGatewayAccount[size];
        }

        @Override
        public ShareGatewayAccount createFromParcel(final Parcel source) {
            // Reads account and then comment, which is the order writeToParcel writes them; null
            // values pass through unchanged.
            final ShareGatewayAccount account = new ShareGatewayAccount();
            account.setAccount(source.readString());
            account.setComment(source.readString());
            return account;
        }
    };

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
        // Account goes first, then comment; CREATOR depends on this order.
        dest.writeString(account);
        dest.writeString(comment);
    }
}
