/*
 * Holds one storage device's record, mapped by fastjson from the JSON keys named in the @JSONField
 * annotations. Most accessors return stored values as they are. getModelSn falls back to sn, and
 * getOfflineTime turns the seconds-based offlineTime into a formatted string and caches it.
 */
package com.huawei.fttr.module.nas.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

import unnamed.LocalizedDateUtil;
import androidx.annotation.NonNull;
import unnamed.StringUtils;
import unnamed.BaseStringUtils;

/**
 * the device entity
 *
 */
public class DeviceSsdInfoEntity {
    private static final long MILL_SECOND_TO_SECOND = 1000L;

    /**
     * Ten 365-day years: 10 × 365 × 86,400 = 315,360,000 seconds.
     */
    private static final long TEN_YEAR_IN_SECOND = 315_360_000L;

    @JSONField(name = "aliasName")
    private String aliasName;

    @JSONField(name = "apMac")
    private String apMac;

    @JSONField(name = "devName")
    private String devName;

    @JSONField(name = "isMasterDb")
    private int isMasterDb;

    @JSONField(name = "modelSn")
    private String modelSn;

    @JSONField(name = "offlineTime")
    private long offlineTime;

    @JSONField(name = "onlineStatus")
    private int onlineStatus;

    @JSONField(name = "sn")
    private String sn;

    /**
     * Cache for getOfflineTime, empty until the first successful format; it has no JSON key and no
     * setter.
     */
    private String ssdOfflineTime = "";

    public String getAliasName() {
        return aliasName;
    }

    public String getApMac() {
        return apMac;
    }

    public String getDevName() {
        return devName;
    }

    public int getIsMasterDb() {
        return isMasterDb;
    }

    public String getModelSn() {
        // modelSn has no setter here; when StringUtils.isBlank reports it blank, the value of sn
        // is returned instead.
        if (StringUtils.isBlank(modelSn)) {
            return getSn();
        }
        return modelSn;
    }

    public String getOfflineTime() {
        if (!ssdOfflineTime.isEmpty()) {
            return ssdOfflineTime;
        }

        // The comparison is done in seconds. An offlineTime more than ten years old, such as an
        // unset 0, yields "" without caching, so this check runs again on every call.
        long sec = System.currentTimeMillis() / MILL_SECOND_TO_SECOND;
        if (sec - offlineTime > TEN_YEAR_IN_SECOND) {
            return "";
        }

        // Converts back to milliseconds for the formatter, so 1,000 s becomes 1,000,000 ms; later
        // calls return this cached string even after setOfflineTime.
        ssdOfflineTime = LocalizedDateUtil.formatDateMinute(offlineTime * MILL_SECOND_TO_SECOND);
        return ssdOfflineTime;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public String getSn() {
        return sn;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setIsMasterDb(int isMasterDb) {
        this.isMasterDb = isMasterDb;
    }

    public void setOfflineTime(long offlineTime) {
        this.offlineTime = offlineTime;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    @NonNull
    @Override
    public String toString() {
        // Reads the fields directly: sn passes through BaseStringUtils.maskFileName, offlineTime
        // prints as raw seconds, modelSn prints without the sn fallback, and apMac is left out.
        return "DeviceSsdInfoEntity{"
                + ", sn='" + BaseStringUtils.maskFileName(sn) + '\''
                + ", devName='" + devName + '\''
                + ", aliasName='" + aliasName + '\''
                + ", onlineStatus=" + onlineStatus
                + ", isMasterDb=" + isMasterDb
                + ", offlineTime=" + offlineTime
                + ", modelSn=" + modelSn
                + "}";
    }
}
