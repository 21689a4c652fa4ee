/*
 * Carries what a gateway bind request needs: the parent's admin credentials and MAC, plus a
 * nickname, a service account, a bind-once flag, the bind type and optional TR-369 parameters.
 * writeToParcel and CREATOR move eight values in one shared order, and CREATOR rebuilds the object
 * through setters.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.family;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * Bind Gateway param
 *
 */
public class BindGatewayParam extends ReplaceGatewayParam implements Parcelable {

    /**
     * Reads the eight values back in the order writeToParcel wrote them; changing either side
     * alone misaligns every later field.
     */
    public static final Creator<BindGatewayParam> CREATOR = new Creator<BindGatewayParam>() {

        @Override
        public BindGatewayParam createFromParcel(Parcel source) {
            BindGatewayParam param = new BindGatewayParam();
            param.setGatewayAdminAccount(source.readString());
            param.setGatewayAdminPassword(source.readString());
            param.setDeviceMac(source.readString());
            param.setGatewayNickName(source.readString());
            param.setServiceAccount(source.readString());
            // The bind-once flag is a single byte, and only 1 reads as true.
            param.setOnlyBindOnce(1 == source.readByte());
            // readValue takes the class loader of the expected type so it can resolve that type. A
            // null written for the bind type or TR-369 param comes back as null and replaces the
            // field's value, including the HUAWEI default.
            param.setBindType((BindGatewayType) source.readValue(BindGatewayType.class.getClassLoader()));
            param.setTr369Param((Tr369BindParam) source.readValue(Tr369BindParam.class.getClassLoader()));
            return param;
        }

        @Override
        public BindGatewayParam[] newArray(int size) {
            return new BindGatewayParam[size];
        }
    };

    private String gatewayNickName;

    private String serviceAccount;

    private boolean onlyBindOnce;

    /**
     * Defaults to HUAWEI until a setter or the parcel replaces it.
     */
    private BindGatewayType bindType = BindGatewayType.HUAWEI;

    private Tr369BindParam tr369Param;

    @Keep
    public BindGatewayType getBindType() {
        return bindType;
    }

    @Keep
    public String getGatewayNickName() {
        return gatewayNickName;
    }

    @Keep
    public String getServiceAccount() {
        return serviceAccount;
    }

    @Keep
    public Tr369BindParam getTr369Param() {
        return tr369Param;
    }

    @Keep
    public boolean isOnlyBindOnce() {
        return onlyBindOnce;
    }

    @Keep
    public void setBindType(BindGatewayType bindType) {
        this.bindType = bindType;
    }

    @Keep
    public void setGatewayNickName(String gatewayNickName) {
        this.gatewayNickName = gatewayNickName;
    }

    @Keep
    public void setOnlyBindOnce(boolean onlyBindOnce) {
        this.onlyBindOnce = onlyBindOnce;
    }

    @Keep
    public void setServiceAccount(String serviceAccount) {
        this.serviceAccount = serviceAccount;
    }

    @Keep
    public void setTr369Param(Tr369BindParam tr369Param) {
        this.tr369Param = tr369Param;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first three values are the parent's admin account, password and MAC, read through
        // its getters.
        dest.writeString(this.getGatewayAdminAccount());
        dest.writeString(this.getGatewayAdminPassword());
        dest.writeString(this.getDeviceMac());
        dest.writeString(this.gatewayNickName);
        dest.writeString(this.serviceAccount);
        dest.writeByte(this.isOnlyBindOnce() ? (byte) 1 : (byte) 0);
        dest.writeValue(this.getBindType());
        dest.writeValue(this.getTr369Param());
    }
}
