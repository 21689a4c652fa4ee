/*
 * Carries the gateway administrator account and password for a login and makes them parcelable.
 * writeToParcel writes the account and then the password as strings. The creator reads them back
 * in the same order, so changing the order on one side alone would swap the two values.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginGatewayParam
        implements Parcelable
{
    private String gatewayAdminAccount;
    private String gatewayAdminPassword;

    public String getGatewayAdminAccount()
    {
        return gatewayAdminAccount;
    }

    public String getGatewayAdminPassword()
    {
        return gatewayAdminPassword;
    }

    public void setGatewayAdminAccount(String gatewayAdminAccount)
    {
        this.gatewayAdminAccount = gatewayAdminAccount;
    }

    public void setGatewayAdminPassword(String gatewayAdminPassword)
    {
        this.gatewayAdminPassword = gatewayAdminPassword;
    }

    /**
     * Empty constructor used by the creator, which fills both fields through setters.
     */
    public LoginGatewayParam()
    {

    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(gatewayAdminAccount);
        dest.writeString(gatewayAdminPassword);
    }

    public static final Creator<LoginGatewayParam> CREATOR = new Creator<LoginGatewayParam>()
    {
        @Override
        public LoginGatewayParam createFromParcel(Parcel source)
        {
            LoginGatewayParam loginGatewayParam = new LoginGatewayParam();
            loginGatewayParam.setGatewayAdminAccount(source.readString());
            // The second readString is the password, because it was written second.
            loginGatewayParam.setGatewayAdminPassword(source.readString());
            return loginGatewayParam;
        }

        @Override
        public LoginGatewayParam[] newArray(int size)
        {
            return new LoginGatewayParam[size];
        }
    };
}
