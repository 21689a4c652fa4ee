package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import unnamed.Keep2;

public class ScanCodeOntListInfo {
    
    private String filter;
    
    private int limit;
    
    private int offset;
    
    private String subnetIdPath;
    
    /**
     * limit comes before offset. Both are ints, so swapped arguments compile and go unnoticed.
     * There is no no-arg constructor, so all four values must be given.
     */
    public ScanCodeOntListInfo(String subnetIdPath, int limit, int offset, String filter) {
        this.subnetIdPath = subnetIdPath;
        this.limit = limit;
        this.offset = offset;
        this.filter = filter;
    }

    @Keep2
    public String getFilter() {
        return filter;
    }

    @Keep2
    public int getLimit() {
        return limit;
    }

    @Keep2
    public int getOffset() {
        return offset;
    }

    @Keep2
    public String getSubnetIdPath() {
        return subnetIdPath;
    }

    @Keep2
    public void setFilter(String filter) {
        this.filter = filter;
    }

    @Keep2
    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Keep2
    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Keep2
    public void setSubnetIdPath(String subnetIdPath) {
        this.subnetIdPath = subnetIdPath;
    }
}
