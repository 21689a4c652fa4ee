/*
 * Query parameters for KPI data, extending the inherited time range with a common UUID, dimension
 * and indicator lists, a statistics period and a resource type. The no-argument constructor leaves
 * every field null for manual or JSON filling. The GetOntPowerDataParam constructor builds a fixed
 * optical-power query: it takes the time window and commonUuid from the argument and sets
 * everything else to constants.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.Keep;

/**
 * 北向getOntPower查询入参对象
 *
 */
public class KpiQueryParam extends TimeFilter {
    /**
     * 这里为ont通用标识
     */
    private String commonUuid;
    /**
     * 维度信息
     */
    private List<String> dimensions;

    /**
     * 指标信息
     */
    private List<String> indicators;

    /**
     * 数据统计周期
     */
    private String period;

    /**
     * 资源类型
     */
    private String resType;

    /**
     * Leaves all fields null. A reader or caller must set them.
     */
    public KpiQueryParam() {
    }

    /**
     * 默认按照ONT查询光功率，默认查询15分钟的指标
     *
     * @param param 查询入参
     */
    public KpiQueryParam(GetOntPowerDataParam param) {
        // Start and end time are copied from the argument before anything else. A null argument
        // throws NullPointerException here.
        this.setStartTime(param.getStartTime());
        this.setEndTime(param.getEndTime());
        this.setCommonUuid(param.getCommonUuid());
        // The period string is fixed here and does not use the Period enum, whose values are 1DAY,
        // 1WEEK and 1MONTH.
        this.setPeriod("per15min");
        this.setResType("ONT");
        // The capacity of 2 matches the exactly two indicator names added next: Rx and Tx optical
        // power.
        List<String> indicators = new ArrayList<>(2);
        indicators.add("ONT Rx Optical Power");
        indicators.add("ONT Tx Optical Power");
        this.setIndicators(indicators);
        // Dimensions are set to an empty list rather than left null, so getDimensions returns a
        // usable list after this constructor.
        this.setDimensions(new ArrayList<String>());
    }

    @Keep
    public String getCommonUuid() {
        return commonUuid;
    }

    @Keep
    public List<String> getDimensions() {
        return dimensions;
    }

    @Keep
    public List<String> getIndicators() {
        return indicators;
    }

    @Keep
    public String getPeriod() {
        return period;
    }

    @Keep
    public String getResType() {
        return resType;
    }

    @Keep
    public void setCommonUuid(String commonUuid) {
        this.commonUuid = commonUuid;
    }

    @Keep
    public void setDimensions(List<String> dimensions) {
        this.dimensions = dimensions;
    }

    @Keep
    public void setIndicators(List<String> indicators) {
        this.indicators = indicators;
    }

    @Keep
    public void setPeriod(String period) {
        this.period = period;
    }

    @Keep
    public void setResType(String resType) {
        this.resType = resType;
    }
}
