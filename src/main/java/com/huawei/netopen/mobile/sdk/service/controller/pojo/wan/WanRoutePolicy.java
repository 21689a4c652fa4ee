package com.huawei.netopen.mobile.sdk.service.controller.pojo.wan;

import com.alibaba.fastjson2.annotation.JSONField;

import unnamed.Keep2;

public class WanRoutePolicy {
    /**
     * Because index is an int, an unset index reads 0 and cannot be told apart from a real index
     * 0.
     */
    @JSONField(name = "Index")
    private int index;

    @JSONField(name = "PolicyName")
    private String policyName;

    @JSONField(name = "IPAddress")
    private String ipAddress;

    @JSONField(name = "AddressMask")
    private String addressMask;

    @JSONField(name = "WANName")
    private String wanName;

    @Keep2
    public String getAddressMask() {
        return addressMask;
    }

    @Keep2
    public int getIndex() {
        return index;
    }

    @Keep2
    public String getIpAddress() {
        return ipAddress;
    }

    @Keep2
    public String getPolicyName() {
        return policyName;
    }

    @Keep2
    public String getWanName() {
        return wanName;
    }

    @Keep2
    public void setAddressMask(String addressMask) {
        this.addressMask = addressMask;
    }

    @Keep2
    public void setIndex(int index) {
        this.index = index;
    }

    @Keep2
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @Keep2
    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    @Keep2
    public void setWanName(String wanName) {
        this.wanName = wanName;
    }
}
