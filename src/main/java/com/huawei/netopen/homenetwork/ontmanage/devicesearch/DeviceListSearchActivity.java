/*
 * Searches the LAN devices known for a stored gateway MAC by the text typed into a search box, and
 * lists the matches. The intent's search type picks AP devices ("AP") or station devices (any
 * other value), both for the hint and for the list that is filtered. Each query change or submit
 * stores the text, shows a waiting screen and calls LanDeviceManager.queryDevices. The callback
 * filters the result into DeviceSearchItem rows, hands them to the adapter and closes the waiting
 * screen. Pull-to-refresh does not reload anything; it only ends the refresh animation.
 */
package com.huawei.netopen.homenetwork.ontmanage.devicesearch;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.uikit.phone.hwsearchview.widget.HwSearchView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionCallbackHandler;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import unnamed.PreferenceStore;

public class DeviceListSearchActivity extends UIActivity {
    /**
     * Intent extra read in init: "AP" selects AP devices, and any other value, including a missing
     * extra, selects station devices.
     */
    public static final String SEARCH_TYPE_KEY = "searchType";

    private static final String TAG = DeviceListSearchActivity.class.getName();

    /**
     * Every DeviceSearchItem built in onDevicesLoaded shares this factory, so each result row
     * inflates item_search_device_info into a DeviceSearchViewHolder.
     */
    private static final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public DeviceSearchViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.item_search_device_info, parent, false);
            return new DeviceSearchViewHolder(itemView);
        }
    };

    private String searchType;

    /**
     * Holds the latest query text and is read when the async device result arrives, so filtering
     * uses the newest text rather than the text that started that request.
     */
    private String query;

    private RefreshRecyclerView refreshRecyclerView;

    private DeviceSearchAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_device_search_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        searchType = intent.getStringExtra(SEARCH_TYPE_KEY);
        ImageView backImg = findViewById(R.id.iv_top_left);
        backImg.setOnClickListener(this::onBackClick);
        HwSearchView searchView = findViewById(R.id.device_search);
        // TextUtils.equals accepts null, so a missing extra falls through to the station hint
        // instead of throwing.
        searchView.setQueryHint(getString(TextUtils.equals(searchType, "AP") ?
                R.string.device_search_placeholder_ap : R.string.device_search_placeholder_sta));
        EditText editText = findViewById(R.id.search_src_text);
        // setFilters replaces the whole filter array, so SearchInputFilter is the only filter left
        // on the search text field.
        editText.setFilters(new InputFilter[] {new SearchInputFilter(this)});

        ImageView searchImg = findViewById(R.id.search_mag_icon);
        searchImg.setImageResource(R.drawable.ic_search);


        refreshRecyclerView = findViewById(R.id.lv_device_list);
        adapter = new DeviceSearchAdapter(DeviceListSearchActivity.this);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(DeviceListSearchActivity.this));
        refreshRecyclerView.setOnRefreshListener(TAG, this::onRefresh);

        // Both callbacks return false, which leaves the search view's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke starts a full device query; the waiting screen is closed again
                // by showResults or by the exception callback.
                showWaitingScreen();
                query = newText;
                searchDevices(false);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                showWaitingScreen();
                // The parameter shadows the field, hence the qualified this.
                DeviceListSearchActivity.this.query = query;
                searchDevices(false);
                return false;
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onRefresh() {
        searchDevices(true);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void onDevicesLoaded(LanDeviceWrap lanDeviceWrap) {
        List<DeviceSearchItem> deviceSearchItems = new ArrayList<>();
        List<LanDevice> devices;
        if (!TextUtils.isEmpty(query)){
            if (TextUtils.equals(searchType, "AP")) {
                devices = lanDeviceWrap.getApDevices();
            } else {
                devices = lanDeviceWrap.getStaDevices();
            }
            for (LanDevice device : devices){
                DeviceSearchItem item = new DeviceSearchItem(viewHolderFactory, searchType, query, device);
                // The query goes both to the item's constructor and to matches; only items that
                // report a match are added.
                if (item.matches(query)){
                    deviceSearchItems.add(item);
                }
            }
        }
        showResults(deviceSearchItems, query);
    }

    /**
     * With refresh true, only the pull-to-refresh animation ends; with false, the devices are
     * queried. Since the query branch runs only when refresh is false, queryDevices always
     * receives false here.
     */
    private void searchDevices(boolean refresh){
        if (refresh) {
            refreshRecyclerView.onRefreshComplete();
        } else {
            String mac = PreferenceStore.get("mac");
            LanDeviceManager.getInstance().queryDevices(mac, new ActionCallbackHandler.ResultCallback<LanDeviceWrap>(TAG) {

                @Override
                public void onSuccess(LanDeviceWrap data, boolean fromcache, boolean onlyone) {
                    // The fromcache and onlyone flags are ignored; each success rebuilds the whole
                    // result list from the current query.
                    onDevicesLoaded(data);
                }

                @Override
                public void exception(ActionException e) {
                    // On failure the waiting screen closes, but the list keeps whatever results it
                    // showed before.
                    dismissWaitingScreen();
                    Logger.error(TAG, "search device failed");
                }
            }, refresh);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void showResults(List<DeviceSearchItem> deviceSearchItems, String query) {
        dismissWaitingScreen();
        // The adapter gets the query and the match count before the new list replaces the old one
        // and the whole list is redrawn.
        adapter.setQueryInfo(query, deviceSearchItems.size());
        adapter.setDataList(deviceSearchItems);
        adapter.notifyDataSetChanged();
        // Also ends any refresh animation that is still running.
        refreshRecyclerView.onRefreshComplete();
    }

    @Override
    protected void setStatusBar(int color, boolean blackTextAndBtnColor, boolean setMargin) {
        super.setStatusBar(R.color.activity_gray_bg_v3, true, true);
    }
}
