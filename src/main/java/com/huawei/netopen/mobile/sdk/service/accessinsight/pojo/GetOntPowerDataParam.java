/*
 * Input for querying ONT optical power. It adds a common UUID and an ONT UUID to the inherited
 * time range. The KpiQueryParam(GetOntPowerDataParam) constructor copies only the time range and
 * commonUuid from it, not ontUuid.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import androidx.annotation.Keep;

/**
 * GetOntPowerDataParam
 *
 */
public class GetOntPowerDataParam extends TimeFilter {
    /**
     * ont通用标识
     */
    private String commonUuid;
    /**
     * ont唯一标识
     */
    private String ontUuid;

    @Keep
    public String getCommonUuid() {
        return commonUuid;
    }

    @Keep
    public String getOntUuid() {
        return ontUuid;
    }

    /**
     * commonUuid is the value KpiQueryParam copies into its own commonUuid.
     */
    @Keep
    public void setCommonUuid(String commonUuid) {
        this.commonUuid = commonUuid;
    }

    @Keep
    public void setOntUuid(String ontUuid) {
        this.ontUuid = ontUuid;
    }
}
