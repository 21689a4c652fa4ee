/*
 * Builds a family's details from a server JSON object: its ID, name, creator, admin account,
 * service state, gateway MAC and model, the gateway bind type and the list of members. The JSON
 * constructor reads each field by key through ParamUtils and takes the bind type from the first
 * entry of the ontList array. It turns every entry of familyAccountRsp.nameList into a MemberInfo.
 * The no-argument constructor and the setters let callers fill the object by hand instead.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.family;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.Keep;
import unnamed.ParamUtils;

public class FamilyInfo {
    private String familyID;
    private String familyName;
    private String createAccount;
    private String createAccountId;
    private String adminAccount;
    private String state;
    private String mac;
    private String model;
    private BindGatewayType bindType = BindGatewayType.HUAWEI;
    private List<MemberInfo> memberInfoList;

    public FamilyInfo(JSONObject familyObject) {
        // With a null object, every string and the member list stay null and the bind type stays
        // HUAWEI.
        if (null != familyObject) {
            this.familyID = ParamUtils.getStringOrEmpty(familyObject, "familyID");
            this.familyName = ParamUtils.getStringOrEmpty(familyObject, "familyName");
            this.createAccount = ParamUtils.getStringOrEmpty(familyObject, "createAccount");

            this.createAccountId = ParamUtils.getStringOrEmpty(familyObject, "createAccountId");

            this.adminAccount = ParamUtils.getStringOrEmpty(familyObject, "adminAccount");
            // The state field is read from the key serviceManageState, not from a key named state.
            this.state = ParamUtils.getStringOrEmpty(familyObject, "serviceManageState");

            this.mac = ParamUtils.getStringOrEmpty(familyObject, "mac");
            this.model = ParamUtils.getStringOrEmpty(familyObject, "model");
            JSONArray bindList = familyObject.getJSONArray("ontList");
            // Only the first ontList entry decides the bind type. With ontList
            // [{"bindType":"tr369"},{"bindType":"hw"}] the result is TR369, and a missing or empty
            // array leaves HUAWEI.
            if (bindList != null && !bindList.isEmpty()) {
                this.bindType = BindGatewayType.createBindType(ParamUtils.getStringOrEmpty(bindList.getJSONObject(0), "bindType"));
            }

            // The list is created before checking for members, so a family without
            // familyAccountRsp or nameList gets an empty list rather than null.
            this.memberInfoList = new ArrayList<>();
            if (familyObject.containsKey("familyAccountRsp")) {
                JSONArray nameList = familyObject.getJSONObject("familyAccountRsp")
                        .getJSONArray("nameList");
                if (null != nameList) {
                    // Members keep the array's order, with one MemberInfo per element.
                    for (int i = 0; i < nameList.size(); i++) {
                        this.memberInfoList.add(new MemberInfo(nameList.getJSONObject(i)));
                    }
                }
            }
        }
    }

    /**
     * Leaves memberInfoList null until setMemberInfoList is called.
     */
    public FamilyInfo() {
    }

    @Keep
    public String getAdminAccount() {
        return adminAccount;
    }

    @Keep
    public BindGatewayType getBindType() {
        return bindType;
    }

    @Keep
    public String getCreateAccount() {
        return createAccount;
    }

    @Keep
    public String getCreateAccountId() {
        return createAccountId;
    }

    @Keep
    public String getFamilyID() {
        return familyID;
    }

    @Keep
    public String getFamilyName() {
        return familyName;
    }

    @Keep
    public String getMac() {
        return mac;
    }

    /**
     * Returns the object's own list, so changes the caller makes to it show up in this object.
     */
    @Keep
    public List<MemberInfo> getMemberInfoList() {
        return memberInfoList;
    }

    @Keep
    public String getModel() {
        return model;
    }

    @Keep
    public String getState() {
        return state;
    }

    @Keep
    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }

    @Keep
    public void setBindType(BindGatewayType bindType) {
        this.bindType = bindType;
    }

    @Keep
    public void setCreateAccount(String createAccount) {
        this.createAccount = createAccount;
    }

    @Keep
    public void setCreateAccountId(String createAccountId) {
        this.createAccountId = createAccountId;
    }

    @Keep
    public void setFamilyID(String familyID) {
        this.familyID = familyID;
    }

    @Keep
    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    @Keep
    public void setMac(String mac) {
        this.mac = mac;
    }

    @Keep
    public void setMemberInfoList(List<MemberInfo> memberInfoList) {
        this.memberInfoList = memberInfoList;
    }

    @Keep
    public void setModel(String model) {
        this.model = model;
    }

    @Keep
    public void setState(String state) {
        this.state = state;
    }
}
