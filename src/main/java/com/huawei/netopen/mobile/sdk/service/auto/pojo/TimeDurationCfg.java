/*
 * Serializable holder for time-duration settings: today's remaining time and a reward time as
 * strings, plus a list of per-day configurations, all set and read through plain accessors.
 */
package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import java.io.Serializable;
import java.util.List;

import androidx.annotation.Keep;

/**
 * [Time duration config details]
 */
public class TimeDurationCfg implements Serializable {
    /**
     * Fixed serialization id that previously serialized instances must match in order to be read
     * back.
     */
    private static final long serialVersionUID = -8822185268765135L;

    private String todayRemains;

    /**
     * Stays null until set; no empty list is created by default.
     */
    private List<SingleDayTimeDurationConfig> cfg;

    private String rewardTime;

    /**
     * @return todayRemains todayRemains
     */
    public String getTodayRemains() {
        return todayRemains;
    }

    /**
     * @param todayRemains todayRemains
     */
    public void setTodayRemains(String todayRemains) {
        this.todayRemains = todayRemains;
    }

    /**
     * @return cfg
     */
    public List<SingleDayTimeDurationConfig> getCfg() {
        // Returns the stored list reference, so changes by the caller affect this object.
        return cfg;
    }

    /**
     * @param cfg cfg
     */
    public void setCfg(List<SingleDayTimeDurationConfig> cfg) {
        this.cfg = cfg;
    }

    /**
     * @return rewardTime rewardTime
     */
    @Keep
    public String getRewardTime() {
        return rewardTime;
    }

    /**
     * @param rewardTime rewardTime
     */
    @Keep
    public void setRewardTime(String rewardTime) {
        this.rewardTime = rewardTime;
    }
}
