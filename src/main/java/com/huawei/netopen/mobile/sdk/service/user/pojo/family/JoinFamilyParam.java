/*
 * Carries the data for a request to join a family: account, nickname, family ID, bind type,
 * optional TR-369 parameters and a user-name type, on top of the fields of ReplaceGatewayParam.
 * For parceling, writeToParcel writes the account, nickname, family ID, bind type and TR-369
 * param. The Parcel constructor, called by CREATOR, reads them back in that order.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.family;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.user.pojo.account.UserNameTpye;

import androidx.annotation.Keep;

/**
 * Join family param
 *
 */
public class JoinFamilyParam extends ReplaceGatewayParam implements Parcelable {

    private String account;

    private String nickName;

    private String familyId;

    /**
     * Defaults to HUAWEI; a null read back from a parcel overwrites this default.
     */
    private BindGatewayType bindType = BindGatewayType.HUAWEI;

    private Tr369BindParam tr369Param;

    private UserNameTpye userNameTpye;

    public JoinFamilyParam() {}

    /**
     * Reads in exactly the order writeToParcel writes. readValue takes each expected type's class
     * loader so the value can be resolved.
     */
    protected JoinFamilyParam(Parcel in) {

        this.account = in.readString();
        this.nickName = in.readString();
        this.familyId = in.readString();
        this.bindType = (BindGatewayType) in.readValue(BindGatewayType.class.getClassLoader());
        this.tr369Param = (Tr369BindParam) in.readValue(Tr369BindParam.class.getClassLoader());
    }

    /**
     * Android looks this field up by name to rebuild instances from a parcel.
     */
    public static final Creator<JoinFamilyParam> CREATOR = new Creator<JoinFamilyParam>() {
        @Override
        public JoinFamilyParam createFromParcel(Parcel source) {
            return new JoinFamilyParam(source);
        }

        @Override
        public JoinFamilyParam[] newArray(int size) {
            return new JoinFamilyParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Keep
    public String getAccount() {
        return account;
    }

    @Keep
    public BindGatewayType getBindType() {
        return bindType;
    }

    @Keep
    public String getFamilyId() {
        return familyId;
    }

    @Keep
    public String getNickName() {
        return nickName;
    }

    @Keep
    public Tr369BindParam getTr369Param() {
        return tr369Param;
    }
    @Keep
    public UserNameTpye getUserNameTpye() {
        return userNameTpye;
    }
    @Keep
    public void setAccount(String account) {
        this.account = account;
    }

    @Keep
    public void setBindType(BindGatewayType bindType) {
        this.bindType = bindType;
    }

    @Keep
    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    @Keep
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Keep
    public void setTr369Param(Tr369BindParam tr369Param) {
        this.tr369Param = tr369Param;
    }
    @Keep
    public void setUserNameTpye(UserNameTpye userNameTpye) {
        this.userNameTpye = userNameTpye;
    }

    /**
     * The bind type and TR-369 param go through writeValue, so a null for either is stored and
     * later read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.account);
        dest.writeString(this.nickName);
        dest.writeString(this.familyId);
        dest.writeValue(this.getBindType());
        dest.writeValue(this.getTr369Param());
    }
}
