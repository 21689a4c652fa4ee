/*
 * Wraps one LanDevice as a search result row. It keeps the search type and text, plus a
 * SearchLanDevice holding the display name, the MAC and the match ranges. isContainsSearchStr
 * decides whether the row matches and records where it matches, so it has to run before
 * DevicesViewHolder binds the row.
 */
package com.huawei.netopen.module.ont.search;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.MacFormatter;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;

/**
 * AP/STA 搜索需要的数据转换类
 *
 */
public class DeviceSearchInfo extends ListItem {

    /**
     * LanDevice 设备原始数据
     */
    private final LanDevice lanDevice;

    /**
     * 搜索的设备类型：AP，STA
     */
    private final String searchType;

    /**
     * 搜索文本
     */
    private final String searchText;

    /***
     * 搜索结果的转换类
     */
    private final SearchLanDevice searchLanDevice;

    /**
     * @param factory    ViewHolder Factory 工厂
     * @param searchType 搜索的类型 AP/STA
     * @param searchText 搜索的文本
     * @param lanDevice  设备原始数据
     */
    public DeviceSearchInfo(RecyclerViewAdapter.ViewHolderFactory factory, String searchType, String searchText, LanDevice lanDevice) {
        super(factory);
        this.lanDevice = lanDevice;
        this.searchType = searchType;
        this.searchText = searchText;
        // The display name is chosen by type once, here. Both matching and display read it from
        // searchLanDevice.
        this.searchLanDevice = new SearchLanDevice(lanDevice, searchType);
    }

    public LanDevice getLanDevice() {
        return lanDevice;
    }

    public SearchLanDevice getSearchLanDevice() {
        return searchLanDevice;
    }

    public String getSearchText() {
        return searchText;
    }

    public String getSearchType() {
        return searchType;
    }

    /**
     * 行数据中是否包含搜索内容
     *
     * @param searchStr 搜索内容
     * @return 搜索结果
     */
    public boolean isContainsSearchStr(String searchStr) {
        int[] nameArr = StringUtils.getSearchIndex(searchLanDevice.getName(), searchStr, false);
        // The MAC is formatted with MacFormatter the same way DevicesViewHolder displays it, so
        // the stored range indexes into the shown text.
        int[] macArr = StringUtils.getSearchIndex(MacFormatter.formatMacAddress(searchLanDevice.getMac()), searchStr, true);
        // The row matches when either array is non-null. On a match both arrays are stored, and a
        // null one means that field gets no highlight. When nothing matches, the map is left
        // untouched.
        boolean isContainKey = !(nameArr == null && macArr == null);
        if (isContainKey) {
            searchLanDevice.getSearchIndex().put("NAME", nameArr);
            searchLanDevice.getSearchIndex().put("MAC", macArr);
        }
        return isContainKey;
    }

}
