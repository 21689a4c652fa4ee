/*
 * Holds one gateway member's account details, built either from a JSON account object or from a
 * Parcel, and writes itself back to a Parcel. The JSON constructor reads fixed keys and tries a
 * second key for the account id and for the comment when the first one is empty. CREATOR and
 * writeToParcel walk the same ten values in the same order, with booleans carried as the strings
 * "1" or "0". The last login date is stored and returned as a copy.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.family;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;

import java.util.Date;

import unnamed.ParamUtils;
import unnamed.SdkStringUtils;

/**
 * The member information and account information mapped with the gateway.
 */
public class MemberInfo implements Parcelable {
    private String userAccount;

    private String accountId;

    private String comment;

    private boolean ifAdmin;

    private String nickname;

    private String email;

    private String phone;

    /**
     * The JSON constructor never sets this, so it stays false there; only the setter and the
     * parcel path fill it.
     */
    private boolean defaultAccount;

    /**
     * The JSON constructor leaves this null too.
     */
    private Date lastLoginDate;

    private AccountType accountType;

    public MemberInfo(final JSONObject accountInfo) {
        this.userAccount = ParamUtils.getStringOrEmpty(accountInfo, "userAccount");
        String id = ParamUtils.getStringOrEmpty(accountInfo, "accountID");
        // Prefers the accountID key; only when that is empty per SdkStringUtils.isEmpty does it
        // fall back to accountId, so {accountId: "a1"} gives "a1".
        this.accountId = SdkStringUtils.isEmpty(id) ? ParamUtils.getStringOrEmpty(accountInfo, "accountId") : id;
        // Only the exact string "1" gives true; any other string, such as "0" or "true", gives
        // false.
        this.ifAdmin = "1".equals(ParamUtils.getStringOrEmpty(accountInfo, "isAdmin"));
        this.nickname = ParamUtils.getStringOrEmpty(accountInfo, "name");
        String commentValue = ParamUtils.getStringOrEmpty(accountInfo, "nikeName");
        // Uses the same fallback as the id: nikeName wins unless empty, then nickName is used;
        // this fills comment, while the name key fills nickname.
        this.comment = SdkStringUtils.isEmpty(commentValue) ? ParamUtils.getStringOrEmpty(accountInfo, "nickName")
            : commentValue;
        this.email = ParamUtils.getStringOrEmpty(accountInfo, "email");
        this.phone = ParamUtils.getStringOrEmpty(accountInfo, "phoneNum");
        this.accountType = AccountType.createAccountType(ParamUtils.getStringOrEmpty(accountInfo, "accountType"));
    }

    /**
     * Leaves every field null or false; CREATOR uses it and then fills each value through the
     * setters.
     */
    public MemberInfo() {
    }

    public static final Parcelable.Creator<MemberInfo> CREATOR = new Parcelable.Creator<MemberInfo>() {
        @Override
        public MemberInfo[] newArray(final int size) {
            return new MemberInfo[size];
        }

        @Override
        public MemberInfo createFromParcel(final Parcel in) {
            MemberInfo memberInfo = new MemberInfo();
            memberInfo.setUserAccount(in.readString());
            // Only "1" restores true, matching the "1"/"0" string that writeToParcel writes for
            // ifAdmin.
            memberInfo.setIfAdmin("1".equals(in.readString()));
            memberInfo.setNickname(in.readString());
            memberInfo.setComment(in.readString());
            memberInfo.setPhone(in.readString());
            memberInfo.setEmail(in.readString());
            memberInfo.setDefaultAccount("1".equals(in.readString()));
            // readValue returns whatever writeValue stored for lastLoginDate; when that was null,
            // the setter ignores it and the date stays null.
            memberInfo.setLastLoginDate((Date) in.readValue(Date.class.getClassLoader()));
            memberInfo.setAccountId(in.readString());
            memberInfo.setAccountType(AccountType.createAccountType(in.readString()));
            return memberInfo;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccountId() {
        return accountId;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public String getComment() {
        return comment;
    }

    public String getEmail() {
        return email;
    }

    public Date getLastLoginDate() {
        // Hands out a clone, so edits to the returned Date don't change this member.
        return this.lastLoginDate == null ? null : (Date) this.lastLoginDate.clone();
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public boolean isAdminAccount() {
        return ifAdmin;
    }

    public boolean isDefaultAccount() {
        return defaultAccount;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDefaultAccount(boolean defaultAccount) {
        this.defaultAccount = defaultAccount;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIfAdmin(boolean ifAdmin) {
        this.ifAdmin = ifAdmin;
    }

    public void setLastLoginDate(Date lastLoginDate) {
        // A null argument is ignored, so once a date is set it cannot be cleared through this
        // setter.
        if (lastLoginDate != null) {
            this.lastLoginDate = (Date) lastLoginDate.clone();
        }
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getUserAccount());
        dest.writeString(this.ifAdmin ? "1" : "0");
        dest.writeString(this.nickname);
        dest.writeString(this.comment);
        dest.writeString(this.getPhone());
        dest.writeString(this.getEmail());
        dest.writeString(this.isDefaultAccount() ? "1" : "0");
        dest.writeValue(lastLoginDate);
        dest.writeString(this.accountId);
        // A null account type is written as an empty string, so createAccountType receives "" when
        // the parcel is read back.
        dest.writeString(this.accountType == null ? "" : this.accountType.getValue());
    }
}
