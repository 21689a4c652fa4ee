/*
 * Lets the user pick one SSID that has no speed limit yet and continue to the limit config screen
 * in add mode. It observes the Wi-Fi list from WifiLimitSpeedViewModel, keeps only entries whose
 * up and down speeds are both zero or less, and shows either the list or the empty layout. Tapping
 * a row records it and enables the next button. The next button launches
 * SsidLimitSpeedConfigActivity with addSsid true and the chosen WifiInfo.
 */
package com.huawei.netopen.module.wifimanager.ssidlimitspeed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.module.wifimanager.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.WifiLimitSpeedViewModel;

public class SelectSsidActivity extends UIActivity {
    private LinearLayout emptyLayout;
    private Button nextButton;
    private RecyclerView ssidListView;
    private WifiSpeedLimitAdapter ssidAdapter;
    /**
     * Set only by a row click, which also enables the next button.
     */
    private WifiInfo selectedWifi;

    private ImageView backImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_ssid;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        backImage = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        backImage.setOnClickListener((v) -> {
            finish();
        });
        TextView topTitle = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        topTitle.setText(com.huawei.netopen.common.R.string.select_ssid);
        emptyLayout = findViewById(R.id.ssid_empty_layout);
        nextButton = findViewById(R.id.ssid_next_step);
        ssidListView = findViewById(R.id.select_ssid_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ssidAdapter = new WifiSpeedLimitAdapter();
        ssidListView.setLayoutManager(layoutManager);
        ssidListView.setAdapter(ssidAdapter);
        // The observer is registered before the listeners; the adapter it fills already exists
        // from the lines above.
        initViewModel();
        setListener();
    }

    private void initViewModel() {
        WifiLimitSpeedViewModel viewModel = new ViewModelProvider(this).get(WifiLimitSpeedViewModel.class);
        viewModel.getWifiInfoLiveData().observe(this, wifiInfos -> {
            List<WifiInfo> noConfigWifiInfos = new ArrayList<>();
            // A null list is treated like an empty one, so the empty layout is shown.
            if(wifiInfos != null) {
                for(WifiInfo wifiInfo : wifiInfos) {
                    // Any positive speed means a limit is already configured, so the entry is
                    // excluded: up 0 with down 1024 is skipped, while up 0 with down 0 is kept.
                    if(wifiInfo.getDownSpeed() > 0 || wifiInfo.getUpSpeed() > 0) {
                        continue;
                    }
                    noConfigWifiInfos.add(wifiInfo);
                }
            }
            emptyLayout.setVisibility(noConfigWifiInfos.isEmpty() ? View.VISIBLE : View.GONE);
            ssidListView.setVisibility(noConfigWifiInfos.isEmpty() ? View.GONE : View.VISIBLE);
            ssidAdapter.setWifiList(noConfigWifiInfos);
        });
        // Starts the load whose result arrives through the observer above; SsidLimitSpeedActivity
        // makes its first call with the flags (true, true) instead.
        viewModel.enableLimitSpeed(false, true);
    }

    private void setListener() {
        backImage.setOnClickListener((v) -> {
            finish();
        });
        nextButton.setOnClickListener((v) -> {
            Intent intent = new Intent(SelectSsidActivity.this, SsidLimitSpeedConfigActivity.class);
            // Uses the same extra keys as the edit path in SsidLimitSpeedActivity, with addSsid
            // true here. putExtra accepting a WifiInfo means the class is Serializable or
            // Parcelable.
            intent.putExtra("addSsid", true);
            intent.putExtra("wifiInfo", selectedWifi);
            startActivity(intent);
        });
        ssidAdapter.setOnItemClickListener((item, position) -> {
            // The adapter tracks which row is highlighted, and the activity keeps the matching
            // WifiInfo for the next step.
            ssidAdapter.setSelectPosition(position);
            selectedWifi = item;
            nextButton.setEnabled(true);
        });
    }

    @Override
    protected void setStatusBar(int statusColorId, boolean isBackgroundWhite, boolean isKeepStatusBarTransparent) {
        // Always uses white, whatever color id the caller passes.
        super.setStatusBar(R.color.white, isBackgroundWhite, isKeepStatusBarTransparent);
    }
}
