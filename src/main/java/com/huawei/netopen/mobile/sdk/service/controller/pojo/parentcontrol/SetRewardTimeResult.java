package com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol;

import com.huawei.netopen.mobile.sdk.BaseResult;
import unnamed.Keep2;

/**
 * BaseResult plus the MAC and the reward time, both kept as unparsed strings.
 */
public class SetRewardTimeResult extends BaseResult {
    private String mac;

    private String rewardTime;

    @Keep2
    public String getMac() {
        return mac;
    }

    @Keep2
    public String getRewardTime() {
        return rewardTime;
    }

    @Keep2
    public void setMac(String mac) {
        this.mac = mac;
    }

    @Keep2
    public void setRewardTime(String rewardTime) {
        this.rewardTime = rewardTime;
    }
}
