/*
 * Carries a gateway MAC, gateway admin credentials and an account role between Android components
 * as a Parcelable, then turns them into an SDK RegisterParam. Fields go into and come out of the
 * parcel in one fixed order: mac, admin account, admin password, role. buildRegisterParam nests
 * the credentials in a LoginGatewayParam and always sets the account type to AUTO.
 */
package com.huawei.netopen.homenetwork.login.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.RegisterParam;

import androidx.annotation.NonNull;

public class RegisterAndBindGatewayParam implements Parcelable {

    /**
     * Factory Android uses to rebuild instances from a parcel; it delegates to the Parcel
     * constructor.
     */
    public static final Creator<RegisterAndBindGatewayParam> CREATOR = new Creator<RegisterAndBindGatewayParam>() {
        @Override
        public RegisterAndBindGatewayParam createFromParcel(Parcel in) {
            return new RegisterAndBindGatewayParam(in);
        }

        @Override
        public RegisterAndBindGatewayParam[] newArray(int size) {
            return new RegisterAndBindGatewayParam[size];
        }
    };

    private String mac;

    private String gatewayAdminAccount;

    private String gatewayAdminPassword;

    private AcctRole acctRole;

    public RegisterAndBindGatewayParam() {
    }

    /**
     * Reads must follow writeToParcel's order exactly, or every value shifts into the wrong field.
     * The role is read with readValue, which needs AcctRole's class loader to restore it.
     */
    protected RegisterAndBindGatewayParam(Parcel in) {
        mac = in.readString();
        gatewayAdminAccount = in.readString();
        gatewayAdminPassword = in.readString();
        acctRole = (AcctRole) in.readValue(AcctRole.class.getClassLoader());
    }

    /**
     * Builds new RegisterParam and LoginGatewayParam objects on every call and passes null fields
     * through unchanged.
     */
    public RegisterParam buildRegisterParam() {
        final RegisterParam registerParam = new RegisterParam();
        LoginGatewayParam loginGatewayParam = new LoginGatewayParam();
        loginGatewayParam.setGatewayAdminAccount(gatewayAdminAccount);
        loginGatewayParam.setGatewayAdminPassword(gatewayAdminPassword);
        registerParam.setLoginGatewayParam(loginGatewayParam);
        registerParam.setAcctRole(acctRole);
        registerParam.setMac(mac);
        registerParam.setAccountType(AccountType.AUTO);
        return registerParam;
    }

    public AcctRole getAcctRole() {
        return acctRole;
    }

    public String getGatewayAdminAccount() {
        return gatewayAdminAccount;
    }

    public String getGatewayAdminPassword() {
        return gatewayAdminPassword;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMac() {
        return mac;
    }

    public void setAcctRole(final AcctRole acctRole) {
        this.acctRole = acctRole;
    }

    public void setGatewayAdminAccount(final String gatewayAdminAccount) {
        this.gatewayAdminAccount = gatewayAdminAccount;
    }

    public void setGatewayAdminPassword(final String gatewayAdminPassword) {
        this.gatewayAdminPassword = gatewayAdminPassword;
    }

    public void setMac(final String mac) {
        this.mac = mac;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(gatewayAdminAccount);
        dest.writeString(gatewayAdminPassword);
        // writeValue stores the role with a type tag, so a null role reads back as null.
        dest.writeValue(acctRole);
    }

}
