/*
 * Query condition for listing ONTs: a subnet id path, a page limit and offset, and a filter
 * string. It has only the four-argument constructor, so every instance starts with all values
 * supplied; setters can change them afterwards.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import androidx.annotation.Keep;

public class ScanCodeOntListInfo {
    
    private String filter;
    
    private int limit;
    
    private int offset;
    
    private String subnetIdPath;
    
    /**
     * Limit comes before offset and both are ints, so a caller that swaps them is not caught; no
     * value is range-checked here.
     */
    public ScanCodeOntListInfo(String subnetIdPath, int limit, int offset, String filter) {
        this.subnetIdPath = subnetIdPath;
        this.limit = limit;
        this.offset = offset;
        this.filter = filter;
    }

    @Keep
    public String getFilter() {
        return filter;
    }

    @Keep
    public int getLimit() {
        return limit;
    }

    @Keep
    public int getOffset() {
        return offset;
    }

    @Keep
    public String getSubnetIdPath() {
        return subnetIdPath;
    }

    @Keep
    public void setFilter(String filter) {
        this.filter = filter;
    }

    @Keep
    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Keep
    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Keep
    public void setSubnetIdPath(String subnetIdPath) {
        this.subnetIdPath = subnetIdPath;
    }
}
