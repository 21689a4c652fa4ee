/*
 * Describes one user account (identity, contact details, default-account flag, type and bound
 * accounts) and moves it through a Parcel, or fills the bound accounts from a fastjson2 JSONArray.
 * writeToParcel and the CREATOR share one field order. LoginInfo repeats that order for these same
 * fields in its own parcel code, so a change here has to be carried over there.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.Keep;

public class UserInfo implements Parcelable {
    /**
     * 用户账号，用户账号或手机号
     */
    private String userAccount;

    /**
     * 用户昵称
     */
    private String nickname;

    /**
     * 手机号码
     */
    private String phone;

    /**
     * email地址
     */
    private String email;

    /**
     * 是否默认登录账号
     */
    private boolean defaultAccount;

    /**
     * 账号ID
     */
    private String accountId;

    /**
     * 账号类型
     */
    private AccountType accountType;

    /**
     * 账号绑定信息
     */
    private List<AccountBindInfo> accountBindInfo;

    public void setAccountBindInfo(List<AccountBindInfo> accountBindInfo) {
        this.accountBindInfo = accountBindInfo;
    }

    /**
     * Converts each array element to an AccountBindInfo in index order and replaces the whole
     * list. A null array returns early and leaves the current list as it was, while an empty array
     * yields an empty list; an array of two objects gives a two-element list.
     */
    public void setAccountBindInfo(JSONArray accountBindInfo) {
        if (accountBindInfo == null) {
            return;
        }
        List<AccountBindInfo> accountBindInfoList = new ArrayList<>();
        for (int i = 0; i < accountBindInfo.size(); i++) {
            JSONObject bindInfoJSONObject = accountBindInfo.getJSONObject(i);
            AccountBindInfo info = new AccountBindInfo(bindInfoJSONObject);
            accountBindInfoList.add(info);
        }
        this.accountBindInfo = accountBindInfoList;
    }


    /**
     * Reads the eight fields back in the order writeToParcel writes them.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            UserInfo userInfo = new UserInfo();
            userInfo.setUserAccount(in.readString());
            userInfo.setNickname(in.readString());
            userInfo.setPhone(in.readString());
            userInfo.setEmail(in.readString());
            // The default flag travels as the string "1" or "0"; comparing with "1".equals means a
            // null or any other string restores false.
            userInfo.setDefaultAccount("1".equals(in.readString()));
            userInfo.setAccountId(in.readString());
            userInfo.setAccountType((AccountType) in.readValue(AccountType.class.getClassLoader()));
            // readArrayList restores the list with AccountBindInfo's class loader; a list written
            // as null comes back null.
            userInfo.setAccountBindInfo(in.readArrayList(AccountBindInfo.class.getClassLoader()));
            return userInfo;
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Keep
    public List<AccountBindInfo> getAccountBindInfo() {
        return accountBindInfo;
    }

    @Keep
    public AccountType getAccountType() {
        return accountType;
    }

    @Keep
    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    @Keep
    public String getUserAccount() {
        return userAccount;
    }

    @Keep
    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    @Keep
    public String getNickname() {
        return nickname;
    }

    @Keep
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Keep
    public String getPhone() {
        return phone;
    }

    @Keep
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Keep
    public String getEmail() {
        return email;
    }

    @Keep
    public void setEmail(String email) {
        this.email = email;
    }

    @Keep
    public boolean isDefaultAccount() {
        return defaultAccount;
    }

    @Keep
    public void setDefaultAccount(boolean defaultAccount) {
        this.defaultAccount = defaultAccount;
    }

    @Keep
    public String getAccountId() {
        return accountId;
    }

    @Keep
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userAccount);
        dest.writeString(nickname);
        dest.writeString(phone);
        dest.writeString(email);
        // Written as a string rather than an int; LoginInfo uses the same "1"/"0" encoding for
        // this field.
        dest.writeString(defaultAccount ? "1" : "0");
        dest.writeString(accountId);
        // writeValue records the value's type so readValue can rebuild the AccountType, so its
        // runtime type must be one Parcel.writeValue accepts.
        dest.writeValue(accountType);
        dest.writeList(accountBindInfo);
    }

}
