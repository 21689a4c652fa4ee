/*
 * Builds the request body for a broadband quality incident query. JSONField names sit on the
 * getters, so serializing writes hyphenated keys. The nested classes form a chain: this object
 * holds a gateway list and one QueryIndicatorGroups, which wraps a list of QueryIndicatorGroup;
 * each group has a name and one QueryIndicatorDatas wrapping a list of QueryIndicatorData, each
 * naming one indicator. The setters carry no annotations and no Keep.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.List;


/**
 * 宽带质量事件查询-请求参数
 *
 */
public class QueryBandWidthQualityIncidentParam {
    private String dataType;

    /**
     * Start and end times are strings here, not longs, and are sent as given with no format check.
     */
    private String endTime;

    /**
     * Each Gateway entry serializes to an object holding only "gateway-mac", so this becomes an
     * array of such objects under "gateway-list".
     */
    private List<Gateway> gatewayList;

    /**
     * A single object, not a list; the list sits one level down, giving a shape such as
     * "query-indicator-groups": {"query-indicator-group": [ ... ]}.
     */
    private QueryIndicatorGroups queryIndicatorGroups;

    private String resTypeName;

    private String startTime;

    /**
     * The annotations are on the getters only, so the hyphenated keys apply to output when this
     * object is written as JSON.
     */
    @JSONField(name = "data-type")
    public String getDataType() {
        return dataType;
    }

    @JSONField(name = "end-time")
    public String getEndTime() {
        return endTime;
    }

    @JSONField(name = "gateway-list")
    public List<Gateway> getGatewayList() {
        return gatewayList;
    }

    @JSONField(name = "query-indicator-groups")
    public QueryIndicatorGroups getQueryIndicatorGroups() {
        return queryIndicatorGroups;
    }

    @JSONField(name = "res-type-name")
    public String getResTypeName() {
        return resTypeName;
    }

    @JSONField(name = "start-time")
    public String getStartTime() {
        return startTime;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGatewayList(List<Gateway> gatewayList) {
        this.gatewayList = gatewayList;
    }

    public void setQueryIndicatorGroups(QueryIndicatorGroups queryIndicatorGroups) {
        this.queryIndicatorGroups = queryIndicatorGroups;
    }

    public void setResTypeName(String resTypeName) {
        this.resTypeName = resTypeName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * query-indicator-groups
     */
    public static class QueryIndicatorGroups {
        /**
         * Serialized under "query-indicator-group" inside the wrapper's object; a null list leaves
         * that key out or null depending on serializer settings.
         */
        private List<QueryIndicatorGroup> queryIndicatorGroup;

        @JSONField(name = "query-indicator-group")
        public List<QueryIndicatorGroup> getQueryIndicatorGroup() {
            return queryIndicatorGroup;
        }

        public void setQueryIndicatorGroup(List<QueryIndicatorGroup> queryIndicatorGroup) {
            this.queryIndicatorGroup = queryIndicatorGroup;
        }
    }

    /**
     * gateway-list
     */
    public static class Gateway {
        /**
         * A gateway's MAC address is its only field, written as "gateway-mac".
         */
        private String gatewayMac;

        @JSONField(name = "gateway-mac")
        public String getGatewayMac() {
            return gatewayMac;
        }

        public void setGatewayMac(String gatewayMac) {
            this.gatewayMac = gatewayMac;
        }
    }

    /**
     * query-indicator-data
     */
    public static class QueryIndicatorData {
        /**
         * Written as "indicator-name"; each entry names one indicator inside a group.
         */
        private String indicatorName;

        @JSONField(name = "indicator-name")
        public String getIndicatorName() {
            return indicatorName;
        }

        public void setIndicatorName(String indicatorName) {
            this.indicatorName = indicatorName;
        }
    }

    /**
     * query-indicator-datas
     */
    public static class QueryIndicatorDatas {
        /**
         * Wrapped in its own object, so the JSON nests as "query-indicator-datas":
         * {"query-indicator-data": [{"indicator-name": ...}]}.
         */
        List<QueryIndicatorData> queryIndicatorData;

        @JSONField(name = "query-indicator-data")
        public List<QueryIndicatorData> getQueryIndicatorData() {
            return queryIndicatorData;
        }

        public void setQueryIndicatorData(List<QueryIndicatorData> queryIndicatorData) {
            this.queryIndicatorData = queryIndicatorData;
        }
    }

    /**
     * query-indicator-group
     */
    public static class QueryIndicatorGroup {
        private String indicatorGroupName;

        /**
         * Pairs with indicatorGroupName, so one group entry carries its "indicator-group-name" and
         * a "query-indicator-datas" object listing the indicators to fetch.
         */
        private QueryIndicatorDatas queryIndicatorDatas;

        @JSONField(name = "indicator-group-name")
        public String getIndicatorGroupName() {
            return indicatorGroupName;
        }

        @JSONField(name = "query-indicator-datas")
        public QueryIndicatorDatas getQueryIndicatorDatas() {
            return queryIndicatorDatas;
        }

        public void setIndicatorGroupName(String indicatorGroupName) {
            this.indicatorGroupName = indicatorGroupName;
        }

        public void setQueryIndicatorDatas(QueryIndicatorDatas queryIndicatorDatas) {
            this.queryIndicatorDatas = queryIndicatorDatas;
        }
    }
}
