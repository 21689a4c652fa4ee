/*
 * Extends BaseResult with a mac string and a rewardTime string. Every accessor carries @Keep, so
 * code shrinking does not strip them.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol;

import com.huawei.netopen.mobile.sdk.BaseResult;
import androidx.annotation.Keep;

public class SetRewardTimeResult extends BaseResult {
    private String mac;

    private String rewardTime;

    @Keep
    public String getMac() {
        return mac;
    }

    @Keep
    public String getRewardTime() {
        return rewardTime;
    }

    @Keep
    public void setMac(String mac) {
        this.mac = mac;
    }

    @Keep
    public void setRewardTime(String rewardTime) {
        this.rewardTime = rewardTime;
    }
}
