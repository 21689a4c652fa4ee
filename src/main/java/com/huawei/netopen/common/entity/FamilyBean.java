/*
 * Plain holder for one family's id, name, admin account, admin account id, gateway service state
 * and mac. The @Keep accessors keep their names through code shrinking. toString serializes the
 * fields to a JSON object string instead of the default object form.
 */
package com.huawei.netopen.common.entity;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;

import androidx.annotation.Keep;

public class FamilyBean {
    private String familyId;

    private String familyName;

    private String adminAccount;

    private String adminAccountId;

    private GatewayInfo.ServiceState state;

    private String mac;

    @Keep
    public String getAdminAccount() {
        return this.adminAccount;
    }

    @Keep
    public String getAdminAccountId() {
        return this.adminAccountId;
    }

    @Keep
    public String getFamilyId() {
        return this.familyId;
    }

    @Keep
    public String getFamilyName() {
        return this.familyName;
    }

    @Keep
    public String getMac() {
        return this.mac;
    }

    @Keep
    public GatewayInfo.ServiceState getState() {
        return this.state;
    }

    @Keep
    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }

    @Keep
    public void setAdminAccountId(String adminAccountId) {
        this.adminAccountId = adminAccountId;
    }

    @Keep
    public void setFamilyId(String familyId) {
        this.familyId = familyId;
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
    public void setState(GatewayInfo.ServiceState state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Builds the JSON with fastjson2, using keys that match the field names, so the output
        // looks like {"familyId":...,"familyName":...}.
        JSONObject familyObject = new JSONObject();
        familyObject.put("familyId", this.familyId);
        familyObject.put("familyName", this.familyName);
        familyObject.put("adminAccount", this.adminAccount);
        familyObject.put("adminAccountId", this.adminAccountId);
        // The state is written by its enum name. It is skipped when null, which avoids calling
        // name() on null.
        if (this.state != null)
            familyObject.put("state", this.state.name());
        familyObject.put("mac", this.mac);
        return familyObject.toString();
    }
}
