/*
 * Shows the SSIDs that have no upload or download limit yet, and lets the user pick one to start a
 * new limit. init wires the views and the list adapter. loadSsidList then observes the view
 * model's SSID list, which showSsidList filters into the adapter. Tapping a row stores it in
 * selectedWifi and enables the next button, whose handler opens SsidLimitSpeedConfigActivity in
 * add mode with that WifiInfo.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting.ssidlimitspeed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.R;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import com.huawei.netopen.module.wifimanager.ssidlimitspeed.WifiSpeedLimitAdapter;
import unnamed.WifiLimitSpeedViewModel;
import java.util.ArrayList;
import java.util.List;

/**
 * The type Select ssid activity.
 *
 */
public class SelectSsidActivity extends UIActivity {
    private WifiInfo selectedWifi;

    private ImageView backButton;

    private LinearLayout emptyLayout;

    private HwButton nextButton;

    private RecyclerView ssidList;

    private WifiSpeedLimitAdapter adapter;

    private void loadSsidList() {
        // The observer is attached before enableLimitSpeed is called, so a list the view model
        // posts for this request reaches showSsidList.
        WifiLimitSpeedViewModel viewModel = new ViewModelProvider(this).get(WifiLimitSpeedViewModel.class);
        viewModel.getWifiInfoLiveData().observe(this, this::showSsidList);
        viewModel.enableLimitSpeed(false, true);
    }

    private void onTopLeftClicked(View view){
        finish();
    }
    private void showSsidList(List<WifiInfo> wifis) {
        List<WifiInfo> ssidItems = new ArrayList<>();
        // A null list is treated as empty, so the empty layout is shown. Example: an SSID with up
        // 0 and down 2048 is left out because its download is limited.
        if (wifis != null) {
            for (WifiInfo wifi : wifis) {
                // Only SSIDs without any speed limit can be added
                if (wifi.getDownSpeed() <= 0 && wifi.getUpSpeed() <= 0) {
                    ssidItems.add(wifi);
                }
            }
        }
        // The empty layout and the list are always shown opposite each other, switched on the
        // filtered list and not on the list received.
        emptyLayout.setVisibility(ssidItems.isEmpty() ? View.VISIBLE : View.GONE);
        ssidList.setVisibility(ssidItems.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.setWifiList(ssidItems);
    }

    private void onBackClicked(View back) {
        finish();
    }

    private void onNextClicked(View next) {
        Intent intent = new Intent(SelectSsidActivity.this, SsidLimitSpeedConfigActivity.class);
        intent.putExtra("addSsid", true);
        intent.putExtra("wifiInfo", selectedWifi);
        startActivity(intent);
    }

    private void onSsidSelected(WifiInfo wifi, int position) {
        // The adapter only marks the chosen position; the WifiInfo itself is kept in selectedWifi
        // for onNextClicked.
        adapter.setSelectPosition(position);
        this.selectedWifi = wifi;
        nextButton.setEnabled(true);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        nextButton.setOnClickListener(this::onNextClicked);
        adapter.setOnItemClickListener(this::onSsidSelected);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_ssid;
    }

    @Override
    protected void init(Bundle bundle) {
        backButton = findViewById(R.id.iv_top_left);
        // bindListeners later replaces this listener with onBackClicked; both just finish the
        // screen.
        backButton.setOnClickListener(this::onTopLeftClicked);

        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.select_ssid);

        emptyLayout = findViewById(R.id.ssid_empty_layout);
        nextButton = findViewById(R.id.ssid_next_step);

        ssidList = findViewById(R.id.select_ssid_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new WifiSpeedLimitAdapter();
        ssidList.setLayoutManager(layoutManager);
        ssidList.setAdapter(adapter);

        // Listeners are bound after the adapter is created, because bindListeners sets the
        // adapter's item click listener.
        loadSsidList();
        bindListeners();
    }
    @Override
    protected void setStatusBar(int color, boolean empty, boolean topParentLayerOftitle) {
        super.setStatusBar(R.color.white, empty, topParentLayerOftitle);
    }
}
