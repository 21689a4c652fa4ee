/*
 * Collects the criteria for one device search together with paging and type settings. Seven
 * optional criteria (alias, device MAC, broadband account, AP MAC, AP SN, device SN, custom SN)
 * are set one by one; pageNumber and pageLimitCount page the results, searchType and
 * searchTypeName record the chosen kind of search, and subnetIdPath travels alongside.
 * clearSearchParam wipes the criteria so one instance can be reused for the next search.
 */
package com.huawei.netopen.module.home.entry;

import com.huawei.netopen.module.home.adapter.SearchTypePopWindowAdapter;
import com.huawei.netopen.module.home.prosenter.SearchTypeName;

public class SearchInfoParam {
    private String apMac;

    private String apSn;

    private String broadBindAccount;

    private String customSn;

    private String deviceAlias;

    private String deviceMac;

    private String deviceSn;

    /**
     * Both paging fields start at 0 and nothing here checks them, so callers must set the page and
     * limit they want before using this object.
     */
    private int pageLimitCount;

    private int pageNumber;

    /**
     * Stays null until setSearchType is called; no constructor sets it.
     */
    private SearchTypePopWindowAdapter.SearchTypeEnum searchType;

    private SearchTypeName searchTypeName;

    private String subnetIdPath;

    /**
     * Nulls only the seven search criteria; paging, searchType, searchTypeName and subnetIdPath
     * keep their values, so a caller changing type or page must set those separately.
     */
    public void clearSearchParam() {
        deviceAlias = null;
        deviceMac = null;
        broadBindAccount = null;
        apMac = null;
        apSn = null;
        deviceSn = null;
        customSn = null;
    }

    public String getApMac() {
        return apMac;
    }

    public String getApSn() {
        return apSn;
    }

    public String getBroadBindAccount() {
        return broadBindAccount;
    }

    public String getCustomSn() {
        return customSn;
    }

    public String getDeviceAlias() {
        return deviceAlias;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public int getPageLimitCount() {
        return pageLimitCount;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public SearchTypePopWindowAdapter.SearchTypeEnum getSearchType() {
        return searchType;
    }

    public SearchTypeName getSearchTypeName() {
        return searchTypeName;
    }

    public String getSubnetIdPath() {
        return subnetIdPath;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public void setApSn(String apSn) {
        this.apSn = apSn;
    }

    public void setBroadBindAccount(String broadBindAccount) {
        this.broadBindAccount = broadBindAccount;
    }

    public void setCustomSn(String customSn) {
        this.customSn = customSn;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setPageLimitCount(int pageLimitCount) {
        this.pageLimitCount = pageLimitCount;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setSearchType(SearchTypePopWindowAdapter.SearchTypeEnum searchType) {
        this.searchType = searchType;
    }

    public void setSearchTypeName(SearchTypeName searchTypeName) {
        this.searchTypeName = searchTypeName;
    }

    public void setSubnetIdPath(String subnetIdPath) {
        this.subnetIdPath = subnetIdPath;
    }
}
