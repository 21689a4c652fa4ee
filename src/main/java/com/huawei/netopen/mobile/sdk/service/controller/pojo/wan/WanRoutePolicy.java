/*
 * Binds one entry's Index, PolicyName, IPAddress, AddressMask and WANName keys from a fastjson2
 * payload to fields with @Keep accessors.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wan;

import com.alibaba.fastjson2.annotation.JSONField;

import androidx.annotation.Keep;

public class WanRoutePolicy {
    /**
     * Index is an int here, unlike the string INDEX in WanDetailList, so a missing key reads back
     * as 0 and cannot be told apart from a real 0.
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

    @Keep
    public String getAddressMask() {
        return addressMask;
    }

    @Keep
    public int getIndex() {
        return index;
    }

    @Keep
    public String getIpAddress() {
        return ipAddress;
    }

    @Keep
    public String getPolicyName() {
        return policyName;
    }

    @Keep
    public String getWanName() {
        return wanName;
    }

    @Keep
    public void setAddressMask(String addressMask) {
        this.addressMask = addressMask;
    }

    @Keep
    public void setIndex(int index) {
        this.index = index;
    }

    @Keep
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @Keep
    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    @Keep
    public void setWanName(String wanName) {
        this.wanName = wanName;
    }
}
