/*
 * Carries a gateway admin account and password as a Parcelable. Both strings are written account
 * first, then password, and the protected Parcel constructor reads them back in that order.
 * CREATOR delegates to that constructor.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * 检测网关账号和密码参数
 *
 */
public class CheckGatewayPasswordParam implements Parcelable
{
    public static final Parcelable.Creator<CheckGatewayPasswordParam> CREATOR = new Creator<CheckGatewayPasswordParam>()
    {
        
        @Override
        public CheckGatewayPasswordParam[] newArray(int size)
        {
            return new CheckGatewayPasswordParam[size];
        }
        
        @Override
        public CheckGatewayPasswordParam createFromParcel(Parcel source)
        {
            return new CheckGatewayPasswordParam(source);
        }
        
    };
    
    /**
     * 网关账号
     */
    private String gatewayAdminAccount;
    
    /**
     * 网关密码
     */
    private String gatewayAdminPassword;
    
    /**
     * Empty instance for callers that fill the fields through the setters.
     */
    public CheckGatewayPasswordParam()
    {
    }
    
    /**
     * Called by CREATOR. The read order must stay account then password to mirror writeToParcel,
     * otherwise the two values swap.
     */
    protected CheckGatewayPasswordParam(Parcel in)
    {
        this.gatewayAdminAccount = in.readString();
        this.gatewayAdminPassword = in.readString();
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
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
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Null strings are allowed here and come back as null from readString.
        dest.writeString(this.gatewayAdminAccount);
        dest.writeString(this.gatewayAdminPassword);
    }
}
