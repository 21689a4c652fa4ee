/*
 * Holds one access user's record as plain mutable properties: account and identifiers (common
 * UUID, user UUID, SN, smart MAC), the ONT name and PON access type, the source object the user
 * was found through, and the user's management status and type list. No field has a default, so
 * every property stays null until a setter or a JSON reader fills it. Its JSONField annotation is
 * imported from the com.alibaba.fastjson package, not from fastjson2 as in most of its sibling
 * classes. The only behaviour is get and set. Nothing is validated or converted.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import androidx.annotation.Keep;

/**
 * 接入用户信息
 *
 */
public class AccessUserInfo {

    /**
     * Stored exactly as received. Like every other property here it may be null or empty.
     */
    private String bandAccount;

    private String commonUuid;

    /**
     * 用户管控状态
     */
    @JSONField(name = "managedStatusSet")
    private String managedStatusSet;

    /**
     * ONT名称
     */
    private String ontName;

    /**
     * 接入方式
     */
    @JSONField(name = "ponType")
    private String ponType;

    /**
     * mac信息
     */
    private String smartMac;

    /**
     * sn数据
     */
    private String sn;

    /**
     * 接口类型
     */
    private String sourceObjType;

    /**
     * 接口类型uuid
     */
    private String sourceObjUuid;

    /**
     * 源对象
     */
    private String sourceObjects;

    /**
     * 用户输入类型
     */
    private String userInputType;

    /**
     * 用户类型
     */
    @JSONField(name = "userTypeEnumList")
    private List<String> userTypeList;

    /**
     * 用户唯一uuid
     */
    private String userUuid;

    @Keep
    public String getBandAccount() {
        return bandAccount;
    }

    @Keep
    public String getCommonUuid() {
        return commonUuid;
    }

    /**
     * Returned as one string even though the JSON key is managedStatusSet. Any splitting into
     * separate statuses is left to the caller.
     */
    @Keep
    public String getManagedStatusSet() {
        return managedStatusSet;
    }

    @Keep
    public String getOntName() {
        return ontName;
    }

    @Keep
    public String getPonType() {
        return ponType;
    }

    @Keep
    public String getSmartMac() {
        return smartMac;
    }

    @Keep
    public String getSn() {
        return sn;
    }

    @Keep
    public String getSourceObjType() {
        return sourceObjType;
    }

    @Keep
    public String getSourceObjUuid() {
        return sourceObjUuid;
    }

    @Keep
    public String getSourceObjects() {
        return sourceObjects;
    }

    @Keep
    public String getUserInputType() {
        return userInputType;
    }

    /**
     * Returns the stored list reference itself, so a caller who changes it changes this object
     * too. The JSON key bound to this property is userTypeEnumList, not userTypeList.
     */
    @Keep
    public List<String> getUserTypeList() {
        return userTypeList;
    }

    @Keep
    public String getUserUuid() {
        return userUuid;
    }

    @Keep
    public void setBandAccount(String bandAccount) {
        this.bandAccount = bandAccount;
    }

    @Keep
    public void setCommonUuid(String commonUuid) {
        this.commonUuid = commonUuid;
    }

    @Keep
    public void setManagedStatusSet(String managedStatusSet) {
        this.managedStatusSet = managedStatusSet;
    }

    @Keep
    public void setOntName(String ontName) {
        this.ontName = ontName;
    }

    @Keep
    public void setPonType(String ponType) {
        this.ponType = ponType;
    }

    @Keep
    public void setSmartMac(String smartMac) {
        this.smartMac = smartMac;
    }

    @Keep
    public void setSn(String sn) {
        this.sn = sn;
    }

    @Keep
    public void setSourceObjType(String sourceObjType) {
        this.sourceObjType = sourceObjType;
    }

    @Keep
    public void setSourceObjUuid(String sourceObjUuid) {
        this.sourceObjUuid = sourceObjUuid;
    }

    @Keep
    public void setSourceObjects(String sourceObjects) {
        this.sourceObjects = sourceObjects;
    }

    @Keep
    public void setUserInputType(String userInputType) {
        this.userInputType = userInputType;
    }

    /**
     * Keeps the given reference without copying it. Passing null clears the list.
     */
    @Keep
    public void setUserTypeList(List<String> userTypeList) {
        this.userTypeList = userTypeList;
    }

    @Keep
    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
