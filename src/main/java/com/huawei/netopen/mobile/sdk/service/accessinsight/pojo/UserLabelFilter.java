/*
 * Filter for user label queries: adds a Period, an ONT UUID and a serial number to the paging,
 * source-object and time fields inherited from QualityIncidentFilter. UserLabelQueryParam copies
 * only the period, serial number and UUID, so the inherited values are not sent through that path.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import androidx.annotation.Keep;

/**
 * 查询终端用户的标签
 *
 */
public class UserLabelFilter extends QualityIncidentFilter {
    /**
     * Passed on unchanged to UserLabelQueryParam.
     */
    private Period period;

    /**
     * 终端ONT的UUID
     */
    private String ontUuid;

    /**
     * 终端ONT的SN号
     */
    private String serialNumber;

    @Keep
    public String getOntUuid() {
        return ontUuid;
    }

    @Keep
    public Period getPeriod() {
        return period;
    }

    @Keep
    public String getSerialNumber() {
        return serialNumber;
    }

    @Keep
    public void setOntUuid(String ontUuid) {
        this.ontUuid = ontUuid;
    }

    @Keep
    public void setPeriod(Period period) {
        this.period = period;
    }

    @Keep
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
