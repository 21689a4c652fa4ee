package com.huawei.netopen.mobile.sdk.service.message.pojo;

/**
 * An operator user's account, nickname and phone number.
 */
public class OmuserResult {
    private String account;
    private String nickName;
    private String phoneNumber;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
