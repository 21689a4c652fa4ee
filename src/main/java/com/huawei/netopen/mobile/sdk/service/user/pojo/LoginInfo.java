/*
 * Carries the account state returned by a login and moves it between Android components as a
 * Parcel. It extends UserInfo with password, domain, gateway, expiry and login-type data.
 * writeToParcel and the CREATOR must stay mirror images: writeToParcel writes the subclass fields,
 * then the inherited UserInfo fields through their getters, then three trailing flags, and
 * createFromParcel reads the same 23 values in the same order into a fresh LoginInfo.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.entity.MultiFactorAuthentication;

import java.util.List;

import androidx.annotation.Keep;

public class LoginInfo extends UserInfo implements Parcelable {
    private boolean defaultPassword;

    /**
     * Read and written by both isPwdOverDueFlag/setPwdOverDueFlag and isPwdOverdue/setPwdOverdue,
     * so the two pairs are interchangeable views of this one field.
     */
    private boolean pwdOverDueFlag;

    /**
     * A primitive, so it is 0 until set and crosses the Parcel as a plain int.
     */
    private int pwdRemainValidDays;

    private String domain;

    private List<GatewayInfo> gatewayInfoList;

    /**
     * Held as a String, unlike pwdRemainValidDays, so it crosses the Parcel with writeString and
     * may be null.
     */
    private String warnBeforePwdInvalidDays;

    private String accountExpiredTime;

    private String accountRemainTime;

    private String backupServerIp;

    /**
     * Parcelled with writeValue/readValue, so its runtime type must be one Parcel can write, and
     * the cast on read assumes the same type comes back.
     */
    private MultiFactorAuthentication multiFactorAuthentication;

    private String headImgUrl;

    private String loginType;

    private boolean accountNoPassword;

    private boolean homeTokenInvalid;

    private boolean homeGatewayScence;

    @Keep
    public boolean isHomeGatewayScence() {
        return homeGatewayScence;
    }

    @Keep
    public void setHomeGatewayScence(boolean homeGatewayScence) {
        this.homeGatewayScence = homeGatewayScence;
    }

    @Keep
    public String getAccountExpiredTime() {
        return accountExpiredTime;
    }

    @Keep
    public void setAccountExpiredTime(String accountExpiredTime) {
        this.accountExpiredTime = accountExpiredTime;
    }

    @Keep
    public boolean isPwdOverDueFlag() {
        return pwdOverDueFlag;
    }

    @Keep
    public void setPwdOverDueFlag(boolean pwdOverDueFlag) {
        this.pwdOverDueFlag = pwdOverDueFlag;
    }

    @Keep
    public String getAccountRemainTime() {
        return accountRemainTime;
    }

    @Keep
    public void setAccountRemainTime(String accountRemainTime) {
        this.accountRemainTime = accountRemainTime;
    }

    @Keep
    public boolean isAccountNoPassword() {
        return accountNoPassword;
    }

    @Keep
    public void setAccountNoPassword(boolean accountNoPassword) {
        this.accountNoPassword = accountNoPassword;
    }

    @Keep
    public String getBackupServerIp() {
        return backupServerIp;
    }

    @Keep
    public void setBackupServerIp(String backupServerIp) {
        this.backupServerIp = backupServerIp;
    }

    @Keep
    public boolean isHomeTokenInvalid() {
        return homeTokenInvalid;
    }

    @Keep
    public void setHomeTokenInvalid(boolean homeTokenInvalid) {
        this.homeTokenInvalid = homeTokenInvalid;
    }

    /**
     * Parcel keeps no field names, so any mismatch between this read order and the write order
     * shifts every later value into the wrong setter.
     */
    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel in) {
            LoginInfo userInfo = new LoginInfo();
            // Booleans travel as the int 1 or 0; only 1 reads back as true, and any other int
            // gives false.
            userInfo.setDefaultPassword(in.readInt() == 1);
            userInfo.setPwdOverdue(in.readInt() == 1);
            userInfo.setPwdRemainValidDays(in.readInt());
            userInfo.setDomain(in.readString());
            // readArrayList gives an ArrayList of GatewayInfo, or null when a null list was
            // written.
            userInfo.setGatewayInfoList(in.readArrayList(GatewayInfo.class.getClassLoader()));
            userInfo.setWarnBeforePwdInvalidDays(in.readString());
            userInfo.setAccountExpiredTime(in.readString());
            userInfo.setAccountRemainTime(in.readString());
            userInfo.setBackupServerIp(in.readString());
            userInfo.setMultiFactorAuthentication((MultiFactorAuthentication) in.readValue(MultiFactorAuthentication.class.getClassLoader()));
            userInfo.setHeadImgUrl(in.readString());
            userInfo.setLoginType(in.readString());
            // From here the inherited UserInfo fields are restored through the superclass setters,
            // in the same order writeToParcel emits them.
            userInfo.setUserAccount(in.readString());
            userInfo.setNickname(in.readString());
            userInfo.setPhone(in.readString());
            userInfo.setEmail(in.readString());
            // The default-account flag travels as the string "1" or "0", matching UserInfo's own
            // encoding; "1".equals also makes a null string read as false.
            userInfo.setDefaultAccount("1".equals(in.readString()));
            userInfo.setAccountId(in.readString());
            userInfo.setAccountType((AccountType) in.readValue(AccountType.class.getClassLoader()));
            userInfo.setAccountBindInfo(in.readArrayList(AccountBindInfo.class.getClassLoader()));
            // These three flags come after the inherited fields, so a new field has to be added at
            // the same position in both methods.
            userInfo.setAccountNoPassword(in.readInt() == 1);
            userInfo.setHomeTokenInvalid(in.readInt() == 1);
            userInfo.setHomeGatewayScence(in.readInt() == 1);
            return userInfo;
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };

    @Keep
    public String getLoginType() {
        return loginType;
    }

    @Keep
    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    @Keep
    public String getHeadImgUrl() {
        return headImgUrl;
    }

    @Keep
    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    @Keep
    public MultiFactorAuthentication getMultiFactorAuthentication() {
        return multiFactorAuthentication;
    }

    @Keep
    public void setMultiFactorAuthentication(MultiFactorAuthentication multiFactorAuthentication) {
        this.multiFactorAuthentication = multiFactorAuthentication;
    }

    @Keep
    public String getWarnBeforePwdInvalidDays() {
        return warnBeforePwdInvalidDays;
    }

    @Keep
    public void setWarnBeforePwdInvalidDays(String warnBeforePwdInvalidDays) {
        this.warnBeforePwdInvalidDays = warnBeforePwdInvalidDays;
    }

    /**
     * Second accessor pair over pwdOverDueFlag; the CREATOR restores it through setPwdOverdue, so
     * either getter sees the parcelled value.
     */
    public boolean isPwdOverdue() {
        return this.pwdOverDueFlag;
    }

    public void setPwdOverdue(boolean pwdOverDueFlag) {
        this.pwdOverDueFlag = pwdOverDueFlag;
    }

    public int getPwdRemainValidDays() {
        return pwdRemainValidDays;
    }

    public void setPwdRemainValidDays(int pwdRemainValidDays) {
        this.pwdRemainValidDays = pwdRemainValidDays;
    }

    public void setDefaultPassword(boolean defaultPassword) {
        this.defaultPassword = defaultPassword;
    }

    public boolean isDefaultPassword() {
        return defaultPassword;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public List<GatewayInfo> getGatewayInfoList() {
        return gatewayInfoList;
    }

    public void setGatewayInfoList(List<GatewayInfo> gatewayInfoList) {
        this.gatewayInfoList = gatewayInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(defaultPassword ? 1 : 0);
        dest.writeInt(pwdOverDueFlag ? 1 : 0);
        dest.writeInt(pwdRemainValidDays);
        dest.writeString(domain);
        dest.writeList(gatewayInfoList);
        dest.writeString(warnBeforePwdInvalidDays);
        dest.writeString(accountExpiredTime);
        dest.writeString(accountRemainTime);
        dest.writeString(backupServerIp);
        dest.writeValue(multiFactorAuthentication);
        dest.writeString(headImgUrl);
        dest.writeString(loginType);
        // The inherited fields are written here through getters rather than by calling
        // super.writeToParcel, so this sequence repeats UserInfo's order and has to follow it if
        // UserInfo changes.
        dest.writeString(this.getUserAccount());
        dest.writeString(this.getNickname());

        dest.writeString(this.getPhone());
        dest.writeString(this.getEmail());
        dest.writeString(this.isDefaultAccount() ? "1" : "0");
        dest.writeString(this.getAccountId());
        dest.writeValue(this.getAccountType());
        dest.writeList(this.getAccountBindInfo());
        dest.writeInt(accountNoPassword ? 1 : 0);
        dest.writeInt(homeTokenInvalid ? 1 : 0);
        dest.writeInt(homeGatewayScence ? 1 : 0);
    }

}
