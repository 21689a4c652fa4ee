/*
 * Holds a device's alias and registration identity (mac, sn, auth mode, loid, check code,
 * password) and passes it through Android Parcels. Lombok @Data generates accessors, while
 * toString is written by hand. The Parcel constructor and writeToParcel handle the same seven
 * fields in the same order, so adding a field means changing both.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.device;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * 设备别名
 * 
 */
@Data
public class DeviceName implements Parcelable
{
    
    private String mac;
    
    /**
     * 别名
     **/
    private String alias;
    
    /**
     * 注册时的认证方式
     */
    private int authMode;
    
    /**
    * sn码
    */
    private String sn;
    
    /**
    * loid码
    */
    private String loid;
    
    /**
    * 校验码
    */
    private String checkCode;
    
    /**
     * 密码
     **/
    private String password;
    
    public DeviceName()
    {
        
    }
    
    /**
     * Fills only mac, alias, sn and authMode; loid, checkCode and password stay null.
     */
    public DeviceName(String mac, String alias, String sn, int authMode)
    {
        this.mac = mac;
        this.alias = alias;
        this.sn = sn;
        this.authMode = authMode;
    }
    
    /**
     * Reads in write order, with sn before authMode and password last.
     */
    protected DeviceName(Parcel in)
    {
        mac = in.readString();
        alias = in.readString();
        sn = in.readString();
        authMode = in.readInt();
        loid = in.readString();
        checkCode = in.readString();
        password = in.readString();
    }
    
    public static final Creator<DeviceName> CREATOR = new Creator<DeviceName>()
    {
        @Override
        public DeviceName createFromParcel(Parcel in)
        {
            return new DeviceName(in);
        }
        
        @Override
        public DeviceName[] newArray(int size)
        {
            return new DeviceName[size];
        }
    };
    
    @Override
    public String toString()
    {
        // Prints only alias, authMode and loid, keeping mac, sn, checkCode and password out of
        // logs.
        return "DeviceName{alias='" + alias + "'authMode='" + authMode + "'loid='" + loid + "'}";
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes the seven fields in the order the Parcel constructor reads them.
        dest.writeString(mac);
        dest.writeString(alias);
        dest.writeString(sn);
        dest.writeInt(authMode);
        dest.writeString(loid);
        dest.writeString(checkCode);
        dest.writeString(password);
    }
}
