/*
 * Describes one white-list entry by MAC, serial number, standard, alias and original subnet name,
 * and can be passed as a Parcelable. Unparcelling goes through CREATOR into the protected Parcel
 * constructor, which reads the five strings in the exact order writeToParcel writes them. The
 * public no-argument constructor and setters serve callers that build entries by hand.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

public class HomegatewayWhiteListInfo implements Parcelable {
    
    private String alias;
    
    private String mac;
    
    private String originalSubnetName;
    
    private String sn;
    
    private String standard;
    
    public static final Parcelable.Creator<HomegatewayWhiteListInfo> CREATOR = new Parcelable.Creator<HomegatewayWhiteListInfo>() {
        @Override
        public HomegatewayWhiteListInfo createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor instead of filling a blank object through
            // setters.
            return new HomegatewayWhiteListInfo(in);
        }
        
        @Override
        public HomegatewayWhiteListInfo[] newArray(int size) {
            return new HomegatewayWhiteListInfo[size];
        }
    };
    
    /**
     * Needed explicitly because declaring the Parcel constructor removes the implicit default one.
     */
    @Keep
    public HomegatewayWhiteListInfo() {
    }
    
    /**
     * Reads mac, sn, standard, alias, originalSubnetName in that order; all five are strings, so
     * any change here that is not mirrored in writeToParcel shifts values into the wrong fields
     * without error.
     */
    protected HomegatewayWhiteListInfo(Parcel in) {
        mac = in.readString();
        sn = in.readString();
        standard = in.readString();
        alias = in.readString();
        originalSubnetName = in.readString();
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order mac, sn, standard, alias, originalSubnetName is the contract with the Parcel
        // constructor; writeString also accepts null, which reads back as null.
        dest.writeString(mac);
        dest.writeString(sn);
        dest.writeString(standard);
        dest.writeString(alias);
        dest.writeString(originalSubnetName);
    }

    @Keep
    public String getAlias() {
        return alias;
    }

    @Keep
    public String getMac() {
        return mac;
    }

    @Keep
    public String getOriginalSubnetName() {
        return originalSubnetName;
    }

    @Keep
    public String getSn() {
        return sn;
    }

    @Keep
    public String getStandard() {
        return standard;
    }

    @Keep
    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Keep
    public void setMac(String mac) {
        this.mac = mac;
    }

    @Keep
    public void setOriginalSubnetName(String originalSubnetName) {
        this.originalSubnetName = originalSubnetName;
    }

    @Keep
    public void setSn(String sn) {
        this.sn = sn;
    }

    @Keep
    public void setStandard(String standard) {
        this.standard = standard;
    }
}
