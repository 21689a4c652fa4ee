/*
 * Carries a list of account strings and a language string across processes in a Parcel. The list
 * goes through writeList and readArrayList, and the language goes as a plain string.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.family;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UnshareGatewayParam implements Parcelable {
    private List<String> accountList;

    private String language;

    public static final Parcelable.Creator<UnshareGatewayParam> CREATOR = new Parcelable.Creator<UnshareGatewayParam>() {
        @Override
        public UnshareGatewayParam[] newArray(final int size) {
            return new UnshareGatewayParam[size];
        }

        @Override
        public UnshareGatewayParam createFromParcel(final Parcel source) {
            final UnshareGatewayParam param = new UnshareGatewayParam();
            // readArrayList returns a new ArrayList of the written strings, or null if a null list
            // was written.
            param.setAccountList(source.readArrayList(String.class.getClassLoader()));
            param.setLanguage(source.readString());
            return param;
        }
    };

    public List<String> getAccountList() {
        return accountList;
    }

    public String getLanguage() {
        return language;
    }

    public void setAccountList(List<String> accountList) {
        this.accountList = accountList;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list before the language; CREATOR reads them back in that order.
        dest.writeList(accountList);
        dest.writeString(language);
    }
}
