/*
 * Carries what is needed to register an account and bind it to a gateway in one step: the gateway
 * MAC, the gateway administrator account and password, and the account role. It is Parcelable so
 * it can travel between screens. toRegisterParam converts it into the SDK RegisterParam used for
 * the registration request.
 */
package com.huawei.netopen.homenetwork.login.registerv6.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.RegisterParam;

public class RegisterAndBindGatewayParam implements Parcelable {
    private String mac;

    private String gatewayAdminAccount;

    private String gatewayAdminPassword;

    private AcctRole acctRole;

    public RegisterAndBindGatewayParam() {}

    /**
     * Reads fields in the order writeToParcel writes them. acctRole goes through readValue with
     * AcctRole's class loader, so the type tag written by writeValue can be resolved, and a null
     * role comes back as null.
     */
    protected RegisterAndBindGatewayParam(Parcel in) {
        mac = in.readString();
        gatewayAdminAccount = in.readString();
        gatewayAdminPassword = in.readString();
        acctRole = (AcctRole) in.readValue(AcctRole.class.getClassLoader());
    }

    public static final Creator<RegisterAndBindGatewayParam> CREATOR
            = new Creator<RegisterAndBindGatewayParam>() {
        @Override
        public RegisterAndBindGatewayParam createFromParcel(Parcel in) {
            return new RegisterAndBindGatewayParam(in);
        }

        @Override
        public RegisterAndBindGatewayParam[] newArray(int size) {
            return new RegisterAndBindGatewayParam[size];
        }
    };

    /**
     * Nests the admin account and password inside a LoginGatewayParam, copies role and MAC across,
     * and always sets the account type to AUTO. Nothing is checked here, so null fields pass
     * through unchanged.
     */
    public RegisterParam toRegisterParam() {
        RegisterParam registerParam = new RegisterParam();
        LoginGatewayParam loginGatewayParam = new LoginGatewayParam();
        loginGatewayParam.setGatewayAdminAccount(this.gatewayAdminAccount);
        loginGatewayParam.setGatewayAdminPassword(this.gatewayAdminPassword);
        registerParam.setLoginGatewayParam(loginGatewayParam);
        registerParam.setAcctRole(this.acctRole);
        registerParam.setMac(this.mac);
        registerParam.setAccountType(AccountType.AUTO);
        return registerParam;
    }

    public AcctRole getAcctRole() {
        return acctRole;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getGatewayAdminAccount() {
        return gatewayAdminAccount;
    }

    public String getGatewayAdminPassword() {
        return gatewayAdminPassword;
    }

    public String getMac() {
        return mac;
    }

    public void setAcctRole(AcctRole acctRole) {
        this.acctRole = acctRole;
    }

    public void setGatewayAdminAccount(String gatewayAdminAccount) {
        this.gatewayAdminAccount = gatewayAdminAccount;
    }

    public void setGatewayAdminPassword(String gatewayAdminPassword) {
        this.gatewayAdminPassword = gatewayAdminPassword;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(gatewayAdminAccount);
        dest.writeString(gatewayAdminPassword);
        // writeValue stores a type tag before the value, which lets acctRole be null; it must stay
        // paired with readValue in the Parcel constructor.
        dest.writeValue(acctRole);
    }
}
