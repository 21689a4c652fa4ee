/*
 * Holds one PPPoE dial account, tied to a WAN by name, together with its credentials, dial mode
 * and idle time, and moves it across Parcel boundaries. CREATOR rebuilds it through the setters in
 * exactly the order writeToParcel writes the fields, so both sides must change together.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PPPoE账户类
 */
public class PPPoEAccount implements Parcelable {
    /**
     * 解析方法
     */
    public static final Creator<PPPoEAccount> CREATOR = new Creator<PPPoEAccount>() {
        @Override
        public PPPoEAccount createFromParcel(Parcel source) {
            PPPoEAccount pppoEAccount = new PPPoEAccount();
            pppoEAccount.setWanName(source.readString());
            pppoEAccount.setAccount(source.readString());
            pppoEAccount.setPassword(source.readString());
            // Dial mode goes through readValue with the enum's class loader, matching writeValue
            // on the write side; an unset mode stays null after the round trip.
            pppoEAccount.setDialMode((DialMode) source.readValue(DialMode.class.getClassLoader()));
            // Read last because it is written last; idleTime is a primitive, so an unset value
            // arrives as 0.
            pppoEAccount.setIdleTime(source.readInt());
            return pppoEAccount;
        }

        @Override
        public PPPoEAccount[] newArray(int size) {
            return new PPPoEAccount[size];
        }
    };

    private String wanName;
    private String account;
    private String password;
    private DialMode dialMode;
    /**
     * Defaults to 0 until set; no unit or range is enforced here.
     */
    private int idleTime;

    public PPPoEAccount() {}
    /**
     * 获取拨号账号
     *
     * @return 拨号账号
     */
    public String getAccount() {
        return account;
    }

    /**
     * 获取拨号模式
     *
     * @return 拨号模式
     */
    public DialMode getDialMode() {
        return dialMode;
    }

    /**
     * 获取空闲时间
     *
     * @return 空闲时间
     */
    public int getIdleTime() {
        return idleTime;
    }

    /**
     * 获取拨号密码
     *
     * @return 拨号密码
     */
    public String getPassword() {
        return password;
    }

    /**
     * 获取branch wan名称
     *
     * @return branch wan名称
     */
    public String getWanName() {
        return wanName;
    }

    /**
     * 设置拨号账号
     *
     * @param account 拨号账号
     */
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * 设置拨号模式
     *
     * @param dialMode 拨号模式
     */
    public void setDialMode(DialMode dialMode) {
        this.dialMode = dialMode;
    }

    /**
     * 设置空闲时间
     *
     * @param idleTime 空闲时间
     */
    public void setIdleTime(int idleTime) {
        this.idleTime = idleTime;
    }

    /**
     * 设置密码
     *
     * @param password 拨号密码
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 设置branch wan名称
     *
     * @param wanName branch wan名称
     */
    public void setWanName(String wanName) {
        this.wanName = wanName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order wanName, account, password, dialMode, idleTime is the contract CREATOR
        // reads; adding a field means appending it on both sides at the same position.
        dest.writeString(wanName);
        dest.writeString(account);
        dest.writeString(password);
        dest.writeValue(dialMode);
        dest.writeInt(idleTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
