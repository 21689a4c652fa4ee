package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import java.util.List;

import unnamed.ElementName;

/**
 * 带宽指标数据
 *
 */
public class BandWidthIndicatorData {
    private List<IndicatorGroupData> indicatorGroupData;

    public List<IndicatorGroupData> getIndicatorGroupData() {
        return indicatorGroupData;
    }

    public void setIndicatorGroupData(
            List<IndicatorGroupData> indicatorGroupData) {
        this.indicatorGroupData = indicatorGroupData;
    }

    /**
     * One name/value pair. The value stays a String, so any numeric use needs parsing by the
     * caller.
     */
    public static class IndicatorGroupData {
        /**
         * 指标名称
         */
        private String indicatorName;
        /**
         * 指标数据
         */
        private String indicatorValue;

        public String getIndicatorName() {
            return indicatorName;
        }

        public String getIndicatorValue() {
            return indicatorValue;
        }

        /**
         * These element names are hyphenated and differ from the property names: indicator-name
         * here, and indicator-data-value for indicatorValue.
         */
        @ElementName(name = "indicator-name")
        public void setIndicatorName(String indicatorName) {
            this.indicatorName = indicatorName;
        }

        @ElementName(name = "indicator-data-value")
        public void setIndicatorValue(String indicatorValue) {
            this.indicatorValue = indicatorValue;
        }
    }
}
