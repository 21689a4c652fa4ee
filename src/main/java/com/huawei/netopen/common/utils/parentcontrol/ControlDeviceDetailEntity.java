/*
 * Holds everything shown for one controlled device: its LAN record, its control policy, today's
 * duration limit, its time-period rules, per-category online time, today's totals and the URL
 * blacklist switch. ControlDeviceRepository creates one for each listed MAC with only the LAN
 * device set. It then fills the policy and configuration fields from the internet-control config
 * query, and the online-time fields from the statistics query. Instances are mutable and shared
 * through the repository's map, so a change made through one reference is visible to every other
 * holder.
 */
package com.huawei.netopen.common.utils.parentcontrol;

import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.ClassCfg;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceOnlineTimeStatistics;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimeDurationCfg;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimePeriodCfg;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;

import java.util.List;

public class ControlDeviceDetailEntity {

    private BaseInternetControlConfig.InternetControlPolicy policy;

    private LanDevice lanDevice;

    /**
     * Today's duration settings; when the repository is told to reset, it sets the remaining and
     * reward time on this object to "0" before storing it here.
     */
    private TimeDurationCfg todayTimeDuration;

    private List<TimePeriodCfg> timePeriodCfgList;

    /**
     * As built by the repository, this holds five rows in fixed order: education, social, video,
     * game, then others, which sums all remaining categories.
     */
    private List<DeviceOnlineTimeStatistics> surfingPeriodInfo;

    /**
     * Sum of every category's online time for today, stored as a string, or "0" when reset.
     */
    private String todaySurfingAllTime;

    private List<ClassCfg> controlConfigList;

    /**
     * True only when the URL config's enabled value is exactly the string "true".
     */
    private boolean isOpenBlackList;

    /**
     * Copied unchanged from the control config's today-used value.
     */
    private String todayUsed;

    public List<ClassCfg> getControlConfigList() {
        return controlConfigList;
    }

    public LanDevice getLanDevice() {
        return lanDevice;
    }

    public BaseInternetControlConfig.InternetControlPolicy getPolicy() {
        return policy;
    }

    public List<DeviceOnlineTimeStatistics> getSurfingPeriodInfo() {
        return surfingPeriodInfo;
    }

    public List<TimePeriodCfg> getTimePeriodCfgList() {
        return timePeriodCfgList;
    }

    public String getTodaySurfingAllTime() {
        return todaySurfingAllTime;
    }

    public TimeDurationCfg getTodayTimeDuration() {
        return todayTimeDuration;
    }

    public String getTodayUsed() {
        return todayUsed;
    }

    public boolean isOpenBlackList() {
        return isOpenBlackList;
    }

    public void setControlConfigList(List<ClassCfg> controlConfigList) {
        this.controlConfigList = controlConfigList;
    }

    public void setLanDevice(LanDevice lanDevice) {
        this.lanDevice = lanDevice;
    }

    public void setOpenBlackList(boolean openBlackList) {
        isOpenBlackList = openBlackList;
    }

    public void setPolicy(BaseInternetControlConfig.InternetControlPolicy policy) {
        this.policy = policy;
    }

    public void setSurfingPeriodInfo(List<DeviceOnlineTimeStatistics> surfingPeriodInfo) {
        this.surfingPeriodInfo = surfingPeriodInfo;
    }

    public void setTimePeriodCfgList(List<TimePeriodCfg> timePeriodCfgList) {
        this.timePeriodCfgList = timePeriodCfgList;
    }

    public void setTodaySurfingAllTime(String todaySurfingAllTime) {
        this.todaySurfingAllTime = todaySurfingAllTime;
    }

    public void setTodayTimeDuration(TimeDurationCfg todayTimeDuration) {
        this.todayTimeDuration = todayTimeDuration;
    }

    public void setTodayUsed(String todayUsed) {
        this.todayUsed = todayUsed;
    }
}
