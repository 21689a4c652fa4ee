/*
 * Represents one search result: the matched text, its MAC and managed type, and a TYPE tag for the
 * kind of value. toString joins result and tag name, and TYPE.getHistoryShowType maps a stored
 * history field name to a tag.
 */
package com.huawei.netopen.module.home.entry;

import com.huawei.netopen.common.utils.common.StringUtils;

public class SearchResultItem {
    private String mac;

    private String managedType;

    private String result;

    private TYPE type;

    /**
     * Starts as DEFAULT, whose name is the empty string, until setMatchType is called.
     */
    private TYPE matchType = TYPE.DEFAULT;

    public String getMac() {
        return mac;
    }

    public String getManagedType() {
        return managedType;
    }

    public TYPE getMatchType() {
        return matchType;
    }

    public String getResult() {
        return result;
    }

    public TYPE getType() {
        return type;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManagedType(String managedType) {
        this.managedType = managedType;
    }

    public void setMatchType(TYPE matchType) {
        this.matchType = matchType;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Both parts are needed: result "ABC" with type SN gives "ABC,SN", while a null result or
        // null type gives an empty string.
        if (result != null && type != null) {
            return result + "," + type.getName();
        }
        return "";
    }

    public enum TYPE {
        MAC("MAC"), PPPOE("PPPOE"), ALIAS("ALIAS"), SN("SN"), DEFAULT("");

        private final String name;

        TYPE(final String name) {
            this.name = name;
        }

        /**
         * Matches are exact and case-sensitive: "deviceSn" or "ponSn" give SN, "gatewayMac" gives
         * MAC, anything else including null or empty gives PPPOE; ALIAS and DEFAULT are never
         * returned.
         */
        public static TYPE getHistoryShowType(String type) {
            if (StringUtils.isEmpty(type)) {
                return PPPOE;
            }

            if ("deviceSn".equals(type) || "ponSn".equals(type)) {
                return SN;
            }

            if ("gatewayMac".equals(type)) {
                return MAC;
            }

            return PPPOE;
        }

        public String getName() {
            return name;
        }
    }
}
