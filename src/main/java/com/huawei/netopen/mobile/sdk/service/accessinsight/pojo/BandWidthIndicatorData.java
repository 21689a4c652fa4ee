/*
 * Wraps a list of bandwidth indicator name/value pairs parsed from JSON. The outer list property
 * is matched by its Java name. The nested IndicatorGroupData takes its two values from hyphenated
 * keys through fastjson2 annotations on its setters.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.List;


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
     * Holds one indicator as two strings. A numeric indicator value must therefore be parsed by
     * the caller.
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
         * The annotation on the setter binds the JSON key indicator-name to this property when
         * parsing.
         */
        @JSONField(name = "indicator-name")
        public void setIndicatorName(String indicatorName) {
            this.indicatorName = indicatorName;
        }

        /**
         * Reads the key indicator-data-value, which differs from the Java property name
         * indicatorValue.
         */
        @JSONField(name = "indicator-data-value")
        public void setIndicatorValue(String indicatorValue) {
            this.indicatorValue = indicatorValue;
        }
    }
}
