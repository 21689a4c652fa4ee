/*
 * Carries a gateway admin account, its password and a device MAC as three strings that can cross
 * processes in a Parcel. SimpleBindGatewayParam extends it without adding fields.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.family;

import android.os.Parcel;
import android.os.Parcelable;

public class ReplaceGatewayParam implements Parcelable {
    private String gatewayAdminPassword; // password

    private String deviceMac;

    private String gatewayAdminAccount;

    public static final Parcelable.Creator<ReplaceGatewayParam> CREATOR = new Parcelable.Creator<ReplaceGatewayParam>() {
        @Override
        public ReplaceGatewayParam[] newArray(final int size) {
            return new ReplaceGatewayParam[size];
        }

        @Override
        public ReplaceGatewayParam createFromParcel(final Parcel source) {
            final ReplaceGatewayParam param = new ReplaceGatewayParam();
            param.setGatewayAdminPassword(source.readString());
            param.setDeviceMac(source.readString());
            param.setGatewayAdminAccount(source.readString());
            return param;
        }
    };

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getGatewayAdminAccount() {
        return gatewayAdminAccount;
    }

    public String getGatewayAdminPassword() {
        return gatewayAdminPassword;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setGatewayAdminAccount(String gatewayAdminAccount) {
        this.gatewayAdminAccount = gatewayAdminAccount;
    }

    public void setGatewayAdminPassword(String gatewayAdminPassword) {
        this.gatewayAdminPassword = gatewayAdminPassword;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the whole parcel format: swapping two lines on only one side would put
        // each string into the wrong field on read.
        dest.writeString(gatewayAdminPassword);
        dest.writeString(deviceMac);
        dest.writeString(gatewayAdminAccount);
    }
}
