/*
 * Request for the labels of one end user: adds a time point string and a Period to the identity
 * fields of QueryLabelAuthParam. The filter constructor takes the period, serial number and ONT
 * UUID from a UserLabelFilter, and the time point is written as "time-point".
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import com.alibaba.fastjson2.annotation.JSONField;

import androidx.annotation.Keep;

/**
 * 查询终端用户的标签 请求参数
 *
 */
public class UserLabelQueryParam extends QueryLabelAuthParam {
    private String timePoint;

    private Period period;

    public UserLabelQueryParam() {
    }

    /**
     * Copies only period, serial number and ONT UUID; timePoint, loid and password stay null until
     * set, and the filter's times and paging are not carried over.
     */
    public UserLabelQueryParam(UserLabelFilter filter) {
        this.period = filter.getPeriod();
        // The parent's fields are private, so the serial number and UUID go in through the
        // inherited setters.
        setSerialNumber(filter.getSerialNumber());
        setOntUuid(filter.getOntUuid());
    }

    @Keep
    public Period getPeriod() {
        return period;
    }

    /**
     * A string here, unlike the long timePoint in UserLabel, and sent as given.
     */
    @JSONField(name = "time-point")
    public String getTimePoint() {
        return timePoint;
    }

    @Keep
    public void setPeriod(Period period) {
        this.period = period;
    }

    public void setTimePoint(String timePoint) {
        this.timePoint = timePoint;
    }
}
