/*
 * Models one performance-data record for an optical power query, nested in wrappers that mirror
 * the JSON shape. PmDataS holds the pm-datas object, PmDataList holds its pm-data array, and each
 * PmData element carries generation time, period, resource id and name plus Dimension and
 * Indicator wrappers around lists of Property. So a reader walks PmDataS, then PmDataList, then
 * PmData, and then the indicator list to reach the values. Hyphenated keys are bound through
 * fastjson2 annotations on the setters. Properties without an annotation use their Java names.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.List;


/**
 * PmData 获取设备光功率返回体
 *
 */
public class PmData {

    /**
     * dimensions is an object whose own dimension property holds the list, not the list itself, so
     * the JSON has one extra level here.
     */
    private Dimension dimensions;

    /**
     * 生成指标的时间点
     */
    private String generationTime;

    /**
     * indicators is also a wrapper: getIndicators().getIndicator() yields the Property list.
     */
    private Indicator indicators;

    /**
     * 数据统计周期
     */
    private String period;

    /**
     * 设备id
     */
    private String resId;

    /**
     * 设备名称
     */
    private String resName;

    public void setDimensions(Dimension dimensions) {
        this.dimensions = dimensions;
    }

    /**
     * Reads generation-time. The value is kept as a string with no time parsing.
     */
    @JSONField(name = "generation-time")
    public void setGenerationTime(String generationTime) {
        this.generationTime = generationTime;
    }

    public void setIndicators(Indicator indicators) {
        this.indicators = indicators;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    @JSONField(name = "res-id")
    public void setResId(String resId) {
        this.resId = resId;
    }

    @JSONField(name = "res-name")
    public void setResName(String resName) {
        this.resName = resName;
    }

    public Dimension getDimensions() {
        return dimensions;
    }

    public String getGenerationTime() {
        return generationTime;
    }

    public Indicator getIndicators() {
        return indicators;
    }

    public String getPeriod() {
        return period;
    }

    public String getResId() {
        return resId;
    }

    public String getResName() {
        return resName;
    }

    /**
     * Exists only to match the object level that wraps the dimension list in the JSON.
     */
    public static class Dimension {
        private List<Property> dimension;

        public List<Property> getDimension() {
            return dimension;
        }
        public void setDimension(List<Property> dimension) {
            this.dimension = dimension;
        }
    }

    public static class Indicator {
        private List<Property> indicator;

        public List<Property> getIndicator() {
            return indicator;
        }
        public void setIndicator(List<Property> indicator) {
            this.indicator = indicator;
        }
    }

    /**
     * Top-level entry point: the pm-datas key maps to a single PmDataList, not directly to a list.
     */
    public static class PmDataS {
        private PmDataList pmDataS;

        public PmDataList getPmDataS() {
            return pmDataS;
        }

        @JSONField(name = "pm-datas")
        public void setPmDataS(PmDataList pmDataS) {
            this.pmDataS = pmDataS;
        }
    }

    /**
     * The pm-data key holds the array of PmData records. Each element then goes through the same
     * setters, including their hyphenated keys.
     */
    public static class PmDataList {
        private List<PmData> pmData;

        public List<PmData> getPmData() {
            return pmData;
        }

        @JSONField(name = "pm-data")
        public void setPmData(List<PmData> pmData) {
            this.pmData = pmData;
        }
    }
}
