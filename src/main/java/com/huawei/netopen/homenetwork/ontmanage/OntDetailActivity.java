/*
 * Shows gateway details as a list of label/value rows built from the Ont passed in the intent and
 * from a SystemInfo request. loadSystemInfo shows a waiting screen. On success, buildDetailItems
 * fills detailList and loadLanPonInfo decides whether the "more" entry is shown. When the uplink
 * value calls for it, loadLanPonInfo queries the LAN PON physical info. Every success path ends in
 * refreshDetailList and dismissWaitingScreen, while a SystemInfo failure only dismisses the screen
 * and logs. The "more" entry opens OntMoreDetailActivity and passes adaptationLight as
 * isHaveOpticalData.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.ListViewForScrollView;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.module.ont.entry.DetailContent;
import com.huawei.netopen.common.entity.Ont;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanPONPhysicalInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.common.utils.tools.MacFormatter;
import com.huawei.netopen.module.core.utils.RoleUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.module.ont.adapter.CommonDetailAdapter;
import unnamed.PreferenceStore;
import com.huawei.netopen.common.dataservice.SystemInfoManager;

/**
 * Shows the details of the gateway.
 */
public class OntDetailActivity extends UIActivity {
    
    private static final String TAG = OntDetailActivity.class.getSimpleName();
    
    private static final String PERCENT_SUFFIX = "%";
    
    /**
     * Final and shared with the adapter, so it is cleared and refilled in place and never
     * replaced.
     */
    private final List<DetailContent> detailList = new ArrayList<>();
    
    private Ont ont;
    
    private ListViewForScrollView contentList;
    
    private LinearLayout moreLayout;
    
    private CommonDetailAdapter detailAdapter;

    /**
     * Set to true only in the uplink branch of loadLanPonInfo; it stays false when the LAN PON
     * query is made.
     */
    private boolean adaptationLight;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_ont_detail__new;
    }
    
    @Override
    protected void init(Bundle savedInstanceState) {
        // May be null, in which case buildDetailItems adds no rows.
        ont = getIntent().getParcelableExtra("ont");
        initViews();
        bindListeners();
        loadSystemInfo();
    }
    
    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        TextView titleTv = findViewById(R.id.iv_top_title);
        titleTv.setGravity(RoleUtil.isSimpleMode() ? Gravity.START : Gravity.CENTER);
        titleTv.setText(getString(R.string.device_detail));
        contentList = findViewById(R.id.lv_ont_list_content);
        moreLayout = findViewById(R.id.ont_more);
    }
    
    private void bindListeners() {
        moreLayout.setOnClickListener(this::openMoreDetail);
    }
    
    private void openMoreDetail(View v) {
        Intent intent = new Intent(this, OntMoreDetailActivity.class);
        intent.putExtra("isHaveOpticalData", adaptationLight);
        startActivity(intent);
    }
    
    private void onBackClick(View v) {
        finish();
    }
    
    /**
     * The first call creates the adapter over detailList and attaches it; later calls only notify,
     * because the adapter already holds the same list.
     */
    private void refreshDetailList() {
        if (detailAdapter == null) {
            detailAdapter = new CommonDetailAdapter(this, detailList);
            contentList.setAdapter(detailAdapter);
            return;
        }
        detailAdapter.notifyDataSetChanged();
    }
    
    private void loadSystemInfo() {
        showWaitingScreen();
        SystemInfoManager.getInstance()
            .request(new SdkCacheCaller.CallbackAdapter<SystemInfo>(TAG) {
                @Override
                public void handle(SystemInfo systemInfo, boolean fromCache, boolean cacheExpired) {
                    // The fromCache and cacheExpired flags are not used: cached and fresh data are
                    // handled the same way.
                    buildDetailItems(systemInfo);
                    // Runs after the rows are built, since every path inside it refreshes the
                    // list.
                    loadLanPonInfo(systemInfo);
                }
                
                @Override
                public void exception(ActionException callError) {
                    // The detail list is not refreshed on this path, so no rows are shown.
                    dismissWaitingScreen();
                    Logger.error(TAG, "getSystemInfo=%s", callError.toString());
                }
            });
    }
    private void buildDetailItems(SystemInfo systemInfo) {
        if (ont == null) {
            return;
        }
        // Clearing first means a second build replaces the rows instead of appending duplicates.
        detailList.clear();
        detailList.add(new DetailContent(getString(R.string.device_name_new), ont.getName()));
        detailList.add(new DetailContent(getString(R.string.software_version), ont.getVersion()));
        // Usage comes from SystemInfo when available and falls back to the Ont's own values
        // otherwise. Either way the value gets a percent sign, so 23 becomes "23%".
        if (systemInfo != null) {
            detailList.add(new DetailContent(getString(R.string.cpu_usage),
                    systemInfo.getCpuPercent() + PERCENT_SUFFIX));
            detailList.add(new DetailContent(getString(R.string.memory_usage),
                    systemInfo.getMemPercent() + PERCENT_SUFFIX));
        } else {
            detailList.add(new DetailContent(getString(R.string.cpu_usage), ont.getCpu() + PERCENT_SUFFIX));
            detailList.add(new DetailContent(getString(R.string.memory_usage), ont.getRam() + PERCENT_SUFFIX));
        }
        // Falls back to the device name when the type is empty.
        detailList.add(new DetailContent(getString(R.string.device_mode),
            TextUtils.isEmpty(ont.getType()) ? ont.getName() : ont.getType()));
        detailList.add(new DetailContent(getString(R.string.mac), MacFormatter.formatMacAddress(ont.getMac())));
        detailList.add(new DetailContent(getString(R.string.ip_address), ont.getIp()));
        if (ont.getLastOfflineReason() != null) {
            detailList.add(new DetailContent(getString(R.string.last_offline_reason), ont.getLastOfflineReason()));
        }
        String state = ont.getLastOfflineReason();
        if (state != null) {
            // Reboot reason and source rows are added only when the offline reason equals the
            // localized ont_offline_reason_1 text, and each only if it is not null.
            if (state.equals(getString(R.string.ont_offline_reason_1))) {
                if (ont.getLastResetReason() != null) {
                    detailList.add(new DetailContent(getString(R.string.str_reboot_reason), ont.getLastResetReason()));
                }
                if (ont.getLastRebootSource() != null) {
                    detailList.add(new DetailContent(getString(R.string.str_reboot_source), ont.getLastRebootSource()));
                }
            }
        }
    }
    private void loadLanPonInfo(final SystemInfo systemInfo) {
        // An uplink value of 4 or more has optical data; otherwise ask for the LAN PON info.
        if (systemInfo == null || StringUtils.isBlank(systemInfo.getUpLink())
                || StringUtils.stringToInt(systemInfo.getUpLink()) < 4){
            // The query is made for the MAC stored under "last_cloud_mac", with a one-element list
            // holding 1.
            String mac = PreferenceStore.getString("last_cloud_mac");
            List<Integer> list = Collections.singletonList(1);
            ModuleFactory.getSDKService()
                    .queryLanPONPhysicalInfo(mac,
                            list,
                            new Callback<List<LanPONPhysicalInfo>>() {
                                @Override
                                public void handle(List<LanPONPhysicalInfo> lanPONPhysicalInfo) {
                                    // A null or empty result leaves the "more" entry at whatever
                                    // visibility it already has.
                                    if (lanPONPhysicalInfo != null && !lanPONPhysicalInfo.isEmpty()) {
                                        moreLayout.setVisibility(View.VISIBLE);
                                    }
                                    // Refresh and dismissal also run on the failure path, so the
                                    // built rows still appear and the waiting screen always
                                    // closes.
                                    refreshDetailList();
                                    dismissWaitingScreen();
                                }

                                @Override
                                public void exception(ActionException e) {
                                    moreLayout.setVisibility(View.GONE);
                                    refreshDetailList();
                                    dismissWaitingScreen();
                                    Logger.error(TAG, "Failed to getLanPONPhysicalInfo ", e);
                                }
                            });
        }else {
            // For example, an uplink of "5" skips the query, shows the "more" entry, and marks
            // optical data as present for OntMoreDetailActivity.
            moreLayout.setVisibility(View.VISIBLE);
            adaptationLight = true;
            refreshDetailList();
            dismissWaitingScreen();
        }
    }
}
