/*
 * Bundles a request to share with several accounts: an account type, the list of
 * ShareGatewayAccount entries, a send type and a language string. Across processes, the enum-like
 * values go through the Parcel's generic writeValue and readValue, the list goes through writeList
 * and readArrayList, and the language is a plain string. All four fields start null.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.family;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.SendType;

import java.util.List;

public class ShareGatewayParam implements Parcelable {
    private AccountType accountType;

    private List<ShareGatewayAccount> accountInfoList;

    private SendType sendType;

    private String language;

    public static final Parcelable.Creator<ShareGatewayParam> CREATOR = new Parcelable.Creator<ShareGatewayParam>() {
        @Override
        public ShareGatewayParam[] newArray(final int size) {
            return new ShareGatewayParam[size];
        }

        @Override
        public ShareGatewayParam createFromParcel(final Parcel source) {
            final ShareGatewayParam param = new ShareGatewayParam();
            // readValue rebuilds whatever writeValue stored, using the AccountType class loader; a
            // null account type comes back as null.
            param.setAccountType((AccountType) source.readValue(AccountType.class.getClassLoader()));
            // readArrayList returns a new ArrayList, or null if a null list was written. Each
            // ShareGatewayAccount is rebuilt by its own CREATOR, found through the given class
            // loader.
            param.setAccountInfoList(source.readArrayList(ShareGatewayAccount.class.getClassLoader()));
            // Decoded the same way as the account type, but with the SendType class loader.
            param.setSendType((SendType) source.readValue(SendType.class.getClassLoader()));
            param.setLanguage(source.readString());
            return param;
        }
    };

    public List<ShareGatewayAccount> getAccountInfoList() {
        return accountInfoList;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public String getLanguage() {
        return language;
    }

    public SendType getSendType() {
        return sendType;
    }

    public void setAccountInfoList(List<ShareGatewayAccount> accountInfoList) {
        this.accountInfoList = accountInfoList;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSendType(SendType sendType) {
        this.sendType = sendType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the account type, the list, the send type and then the language; CREATOR reads
        // them back in this order.
        dest.writeValue(accountType);
        // writeList writes each ShareGatewayAccount through writeValue, which calls that entry's
        // writeToParcel.
        dest.writeList(accountInfoList);
        dest.writeValue(sendType);
        dest.writeString(language);
    }
}
