/*
 * Shows network management tools grouped by category. The intent carries a JSON array of ToolItem
 * objects and a SystemInfo. The items are indexed by name, then six fixed groups are built in
 * order by looking up known names, and the groups plus SystemInfo go to a ToolGroupAdapter on the
 * list view. A null or empty parsed list leaves the list without an adapter. Permission results
 * are handed to PermissionPresenter, and the status bar is always drawn with a gray background.
 */
package com.huawei.netopen.homenetwork.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.JsonUtil;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DeviceCapability;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import unnamed.ToolGroup;
import com.huawei.netopen.homenetwork.home.ui.ToolGroupAdapter;

/**
 * 网络管理页面
 */
public class NetManageActivity extends UIActivity {
    /**
     * 工具项的适配器
     */
    private ToolGroupAdapter pluginAdapter;

    /**
     * 工具组集合
     */
    private List<ToolGroup> toolGroups = new ArrayList<>();

    private TextView titleView;

    private SystemInfo systemInfo;

    private ImageView backButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_manage;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initViews must run first because loadIntentData writes to titleView.
        initViews();
        loadIntentData();
        setListeners();
    }

    /**
     * 获取View对象
     */
    private void initViews() {
        backButton = findViewById(R.id.iv_top_left);
        titleView = findViewById(R.id.iv_top_title);
    }

    /**
     * 加载intent的放来自上级页面的数据
     */
    private void loadIntentData() {
        titleView.setText(R.string.network_more_apps);
        Intent intent = getIntent();
        String netManageJson = intent.getStringExtra("netManageList");
        // systemInfo is passed to the adapter as read, including when the extra is absent.
        systemInfo = intent.getParcelableExtra("system_info");

        List<ToolItem> toolItems = JsonUtil.parseArray(netManageJson, ToolItem.class);
        // Returning here skips adapter creation, so the list stays empty while the title set above
        // still shows.
        if (toolItems == null || toolItems.isEmpty()) {
            return;
        }

        buildToolGroups(toolItems);

        pluginAdapter = new ToolGroupAdapter(this, toolGroups, systemInfo);
        ListView listView = findViewById(R.id.list_view_plugin);
        listView.setAdapter(pluginAdapter);
    }

    private void buildToolGroups(List<ToolItem> toolItems) {
        // Items are keyed by name, so with duplicate names the later item replaces the earlier
        // one. Items whose names no group asks for are never shown.
        Map<String, ToolItem> map = new HashMap<>();
        for (ToolItem item : toolItems) {
            map.put(item.getName(), item);
        }

        // This call order fixes the order of groups on screen.
        addValueAddedGroup(map);
        addWifiManagementGroup(map);
        addNetworkAssuranceGroup(map);
        addSmartDetectionGroup(map);
        addNetworkReportGroup(map);
        addOtherDeviceGroup(map);
    }

    private void addValueAddedGroup(Map<String, ToolItem> map) {
        ToolGroup valueAddedGroup = new ToolGroup(getString(R.string.value_added_service));
        // A name missing from the JSON gives null from map.get, which is passed to addItem
        // unchanged.
        valueAddedGroup.addItem(map.get("INTERNET_PROTECTION"));
        valueAddedGroup.addItem(map.get("EAI_TUNNEL"));
        valueAddedGroup.addItem(map.get("PLUGIN_KEY_MOTION_DETETION"));
        if (valueAddedGroup.getItems() != null) {
            toolGroups.add(valueAddedGroup);
        }
    }

    private void addWifiManagementGroup(Map<String, ToolItem> map) {
        ToolGroup wifiManagementGroup = new ToolGroup(getString(R.string.wifi_management));
        wifiManagementGroup.addItem(map.get("WIFI_SETTING"));
        wifiManagementGroup.addItem(map.get("NETWORK_VISITOR"));
        wifiManagementGroup.addItem(map.get("WIFI_POWER"));
        wifiManagementGroup.addItem(map.get("WIFI_TIMER"));
        wifiManagementGroup.addItem(map.get("WIFI_OPTIMIZE"));
        if (wifiManagementGroup.getItems() != null) {
            toolGroups.add(wifiManagementGroup);
        }
    }

    private void addNetworkAssuranceGroup(Map<String, ToolItem> map) {
        ToolGroup networkAssuranceGroup = new ToolGroup(getString(R.string.network_assurance));
        networkAssuranceGroup.addItem(map.get("IOT_BOX"));
        networkAssuranceGroup.addItem(map.get("SUPPORT_GREENSURF"));
        networkAssuranceGroup.addItem(map.get("PARENT_CONTROL"));
        networkAssuranceGroup.addItem(map.get("SECURE_INTERNET_ACCESS"));
        if (networkAssuranceGroup.getItems() != null) {
            toolGroups.add(networkAssuranceGroup);
        }
    }

    private void addSmartDetectionGroup(Map<String, ToolItem> map) {
        ToolGroup smartDetectionGroup = new ToolGroup(getString(R.string.network_smart_detection));
        smartDetectionGroup.addItem(map.get("NETWORK_TOPO"));
        smartDetectionGroup.addItem(map.get("PLUGIN_TITLE"));
        // Lookup keys are exact, case-sensitive strings, so lower-case names such as this one must
        // match the JSON names as written.
        smartDetectionGroup.addItem(map.get("faultdiagnosis"));
        smartDetectionGroup.addItem(map.get("WIFI_EVALUATION"));
        smartDetectionGroup.addItem(map.get("DISTRIBUTED_TEST"));
        smartDetectionGroup.addItem(map.get("segmentTestSpeed"));
        smartDetectionGroup.addItem(map.get("segmentTestSpeedv2"));
        if (smartDetectionGroup.getItems() != null) {
            toolGroups.add(smartDetectionGroup);
        }
    }

    private void addNetworkReportGroup(Map<String, ToolItem> map) {
        ToolGroup networkReportGroup = new ToolGroup(getString(R.string.network_report));
        networkReportGroup.addItem(map.get("REPORT"));
        // REPORT is always looked up, while the home report entry is added only when
        // DeviceCapability reports support.
        if (DeviceCapability.supportsHomeReport()) {
            networkReportGroup.addItem(map.get("HOME_REPORT_PLUGIN_NAME"));
        }
        if (networkReportGroup.getItems() != null) {
            toolGroups.add(networkReportGroup);
        }
    }

    private void addOtherDeviceGroup(Map<String, ToolItem> map) {
        ToolGroup otherDeviceGroup = new ToolGroup(getString(R.string.device_type_other));
        otherDeviceGroup.addItem(map.get("NETWORK_CONFIG"));
        otherDeviceGroup.addItem(map.get("INSTALL_DEVICE"));
        otherDeviceGroup.addItem(map.get("PLUGIN_KEY_DEVICE_UPGRADE"));
        if (otherDeviceGroup.getItems() != null) {
            toolGroups.add(otherDeviceGroup);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        // Results go to the shared PermissionPresenter; grantResults is not passed on and super is
        // not called.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    // 设置监听事件
    private void setListeners() {
        backButton.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View v) {
        finish();
    }

    @Override
    protected void setStatusBar(int statusColor, boolean fixLayout, boolean step3Staus) {
        // Whatever statusColor the caller passes is replaced by gray_background_v3, while the
        // other two flags pass through unchanged.
        int gray =R.color.gray_background_v3;
        super.setStatusBar(gray, fixLayout, step3Staus);
    }
}
