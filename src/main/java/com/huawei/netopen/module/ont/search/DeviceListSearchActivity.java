/*
 * Lets the user search the gateway's AP or STA devices by name or MAC and shows the matches in a
 * refreshable list. Each query change or submit shows a waiting screen, stores the text in
 * searchValue and requests the device list for the MAC kept in shared preferences. The callback
 * turns each device into a DeviceSearchInfo, keeps the matching ones and hands them to
 * SearchDeviceAdapter. The launching intent supplies searchType, which picks AP or STA for the
 * hint, the device source, the names and the icons. Pull-to-refresh only ends the refresh
 * animation and requests nothing.
 */
package com.huawei.netopen.module.ont.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.SensitiveLogger;

public class DeviceListSearchActivity extends UIActivity {
    /**
     * 正在搜索的设备类型：AP/STA
     */
    public static final String SEARCH_TYPE = "searchType";

    private static final String TAG = DeviceListSearchActivity.class.getName();

    /**
     * Every result row is built with this shared factory, so each row inflates
     * item_search_device_info and binds through DevicesViewHolder.
     */
    private static final RecyclerViewAdapter.ViewHolderFactory FACTORY = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public DevicesViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            View itemView = layoutInflater.inflate(R.layout.item_search_device_info, viewGroup, false);
            return new DevicesViewHolder(itemView);
        }
    };

    private SearchDeviceAdapter searchAdapter;

    private RefreshRecyclerView recyclerView;

    private String searchType;

    /**
     * Holds the latest search bar text. putDataChangeUI reads it when the asynchronous result
     * arrives, so the result is filtered by the text current at that moment, not the text at
     * request time.
     */
    private String searchValue;

    /**
     * 根据搜索值，更新UI
     */
    @SuppressLint("NotifyDataSetChanged")
    private void putDataChangeUI(LanDeviceWrap lanDeviceWrap) {
        List<LanDevice> lanDeviceList;
        List<DeviceSearchInfo> staItems = new ArrayList<>();

        // An empty query clears the list: an empty list is passed on, and the adapter then uses
        // its blank empty tip instead of a no-result message.
        if (TextUtils.isEmpty(searchValue)) {
            refreshDeviceList(staItems, searchValue);
            return;
        }

        // Any searchType other than "AP" falls through to the STA list, including null when the
        // intent has no extra.
        if (TextUtils.equals(searchType, "AP")) {
            lanDeviceList = lanDeviceWrap.getAllApDevice();
        } else {
            lanDeviceList = lanDeviceWrap.getStaList();
        }

        for (LanDevice lanDevice : lanDeviceList) {
            // A new wrapper is built for each device on each query. isContainsSearchStr also
            // stores the match ranges that the view holder later highlights.
            DeviceSearchInfo deviceSearchInfo = new DeviceSearchInfo(FACTORY, searchType, searchValue, lanDevice);

            if (deviceSearchInfo.isContainsSearchStr(searchValue)) {
                staItems.add(deviceSearchInfo);
            }
        }
        refreshDeviceList(staItems, searchValue);
    }

    /**
     * 请求设备列表数据
     */
    private void queryDeviceList(boolean refresh) {
        // Pull-to-refresh passes true and only stops the spinner; no request is made and the list
        // is unchanged.
        if (refresh) {
            recyclerView.onRefreshComplete();
            return;
        }
        String mac = AppSharedPreferences.getString("mac");

        // handle ignores its success and isEnd flags and rebuilds the list from whatever wrap it
        // receives.
        LanDeviceManager.getInstance().request(mac, new SdkCacheCaller.CallbackAdapter<LanDeviceWrap>(TAG) {
            @Override
            public void handle(LanDeviceWrap lanDeviceWrap, boolean success, boolean isEnd) {
                putDataChangeUI(lanDeviceWrap);
            }

            @Override
            public void exception(ActionException actionException) {
                // Closes the waiting screen and logs the failure; the list keeps its previous
                // contents.
                dismissWaitingScreen();
                SensitiveLogger.error(TAG, "search device failed");
            }
        }, refresh);

    }

    /**
     * 刷新设备列表
     */
    @SuppressLint("NotifyDataSetChanged")
    private void refreshDeviceList(List<DeviceSearchInfo> lanDeviceList, String searchValue) {
        // Closes the waiting screen opened by the query listener. It then sets the empty tip from
        // the current query and the result count before it replaces the data and ends any refresh.
        dismissWaitingScreen();
        // 设置搜索提示的空布局
        searchAdapter.setEmptyItem(searchValue, lanDeviceList.size());
        searchAdapter.setDataList(lanDeviceList);
        searchAdapter.notifyDataSetChanged();
        recyclerView.onRefreshComplete();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_device_search_list;
    }

    @Override
    protected void setStatusBar(int color, boolean needAdaptStatusBar, boolean needAdaptStatusBarDarkText) {
        super.setStatusBar(R.color.activity_gray_bg_v3, true, true);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        searchType = intent.getStringExtra(SEARCH_TYPE);
        ImageView ivBack = findViewById(R.id.iv_top_left);
        ivBack.setOnClickListener(v -> finish());
        SearchView deviceSearchBar = findViewById(R.id.device_search);
        // A missing or non-"AP" type gets the STA placeholder.
        String hint = TextUtils.equals(searchType, "AP") ? getString(R.string.device_search_placeholder_ap) : getString(R.string.device_search_placeholder_sta);
        deviceSearchBar.setQueryHint(hint);
        // 设置光标的颜色
        EditText editText = deviceSearchBar.findViewById(androidx.appcompat.R.id.search_src_text);
        // Every input goes through SearchTextFilter, which drops emoji input and any edit that
        // would make the text longer than 64 characters.
        editText.setFilters(new InputFilter[]{new SearchTextFilter(this)});
        // 解决 SearchView Cursor Color兼容性措施
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editText.setTextCursorDrawable(R.drawable.edit_cursor_color);
        } else {
            // Before Android Q there is no public setter for the cursor drawable, so the private
            // TextView field is set by reflection. If the field is missing or not accessible, the
            // error is logged and the default cursor stays.
            try {
                Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                field.setAccessible(true);
                field.set(editText, R.drawable.edit_cursor_color);
            } catch (IllegalAccessException | NoSuchFieldException e) {
                Logger.error(TAG, "Search View modifyCursorDrawable:%s", e.toString());
            }
        }
        recyclerView = findViewById(R.id.lv_device_list);
        searchAdapter = new SearchDeviceAdapter(this);
        recyclerView.setAdapter(searchAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setOnRefreshListener(TAG, () -> queryDeviceList(true));
        deviceSearchBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                showWaitingScreen();
                searchValue = query;
                queryDeviceList(false);
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke triggers a full device-list request and a refiltering.
                showWaitingScreen();
                searchValue = newText;
                queryDeviceList(false);
                return false;
            }
        });

    }

}
