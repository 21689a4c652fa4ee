package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import unnamed.Keep2;

/**
 * 查询终端用户的标签
 *
 */
public class UserLabelFilter extends QualityIncidentFilter {
    /**
     * Only period, ONT UUID and serial number are carried into UserLabelQueryParam. The inherited
     * limit, offset, times and sourceObjects are not copied there.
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

    @Keep2
    public String getOntUuid() {
        return ontUuid;
    }

    @Keep2
    public Period getPeriod() {
        return period;
    }

    @Keep2
    public String getSerialNumber() {
        return serialNumber;
    }

    @Keep2
    public void setOntUuid(String ontUuid) {
        this.ontUuid = ontUuid;
    }

    @Keep2
    public void setPeriod(Period period) {
        this.period = period;
    }

    @Keep2
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
