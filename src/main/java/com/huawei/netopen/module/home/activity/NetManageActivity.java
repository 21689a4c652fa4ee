/*
 * Builds the "more apps" page, which groups tool items into titled sections shown in a ListView
 * through NetToolGroupAdapter. The tools come from the "netManageList" intent extra. Without that
 * extra, the page uses the main menu tools sorted by weight, minus the first five. System info
 * comes from the "system_info" extra or from OntService. init runs initViews, then setAdapterData,
 * which needs the title view, then setListener.
 */
package com.huawei.netopen.module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.dataservice.OntService;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.entity.NetToolGroupContent;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.module.home.R;
import com.huawei.netopen.module.home.adapter.NetToolGroupAdapter;
import com.huawei.netopen.module.home.tools.MenuToolsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;

/**
 * 更多应用页面
 * */
public class NetManageActivity extends UIActivity {
    /**
     * 组件分组管理
     */
    private static final String PLUGIN_GROUP_CONFIG_MANAGE = "plugin_group_config_manage";

    /**
     * 组件分组Network Status
     */
    private static final String PLUGIN_GROUP_NETWORK_STATUS = "plugin_group_network_status";

    /**
     * 组件分组Value-added service
     */
    private static final String VALUE_ADDED_SERVICE = "value_added_service";

    /**
     * 组件分组Network Smart Detection
     */
    private static final String NETWORK_SMART_DETECTION = "network_smart_detection";

    /**
     * 组件分组Network 运维
     */
    private static final String PLUGIN_GROUP_NETWORK_OM = "plugin_group_network_om";

    /**
     * 首页插件最大显示数
     */
    public static final int MAIN_PLUGIN_DISPLAY_MAX_COUNT = 5;

    private NetToolGroupAdapter mPluginAdapter;

    private ImageView pageBack;

    private TextView mTitle;

    /**
     * assembleToolGroup only appends to this list and never clears it, so it is filled once per
     * setAdapterData call.
     */
    private List<NetToolGroupContent> toolGroupList = new ArrayList<>();

    private SystemInfo mSystemInfo;

    /**
     * The LinkedHashMap fixes the section order: value-added services first, then the maintenance
     * groups (only in the maintenance app), then other group ids in the order they first appear.
     * For example, items in groups X, Y, X give X with the first and third items and Y with the
     * second. Empty sections are dropped. Each remaining group id must also be the name of a
     * string resource, which supplies the section title.
     */
    private void assembleToolGroup(List<ToolItem> toolsList) {
        Map<String, List<ToolItem>> resultMap = new LinkedHashMap<>();
        resultMap.put(VALUE_ADDED_SERVICE, new ArrayList<>());

        if (AppIdUtil.isMaintenance()) {
            resultMap.put(PLUGIN_GROUP_NETWORK_STATUS, new ArrayList<>());
            resultMap.put(NetManageActivity.PLUGIN_GROUP_CONFIG_MANAGE, new ArrayList<>());
            resultMap.put(NetManageActivity.NETWORK_SMART_DETECTION, new ArrayList<>());
            resultMap.put(NetManageActivity.PLUGIN_GROUP_NETWORK_OM, new ArrayList<>());
        }

        for (ToolItem toolItem : toolsList) {

            // 该定制版本不显示运动检测
            if ("PLUGIN_KEY_MOTION_DETETION".equals(toolItem.getName()) && AppIdUtil.isUnicomHebei()) {
                continue;
            }

            if (resultMap.containsKey(toolItem.getGroupId())) {
                resultMap.get(toolItem.getGroupId()).add(toolItem);
            } else {
                List<ToolItem> itemList = new ArrayList<>();
                itemList.add(toolItem);
                resultMap.put(toolItem.getGroupId(), itemList);
            }
        }
        for (Map.Entry<String, List<ToolItem>> entry : resultMap.entrySet()) {
            if (entry.getValue().isEmpty()) {
                continue;
            }
            NetToolGroupContent toolGroup = new NetToolGroupContent(entry.getKey());
            toolGroup.setToolList(entry.getValue());
            toolGroup.setGroupName(getString(getResources().getIdentifier(entry.getKey(), "string", getPackageName())));
            toolGroupList.add(toolGroup);
        }
    }

    private void initViews() {
        pageBack = findViewById(R.id.iv_top_left);
        mTitle = findViewById(R.id.iv_top_title);
    }

    private void setAdapterData() {
        mTitle.setText(R.string.network_more_apps);

        Intent data = getIntent();
        // This extra is the page's own list of tools; the fallback below is used only when it is
        // absent.
        List<ToolItem> list = data.getParcelableArrayListExtra("netManageList");
        if (list == null) {
            // With eight tools, sorting by weight in ascending order shows those at positions 5 to
            // 7. With five or fewer, list stays null and no sections appear. The sort reorders
            // allConfig in place, and subList is a view over it.
            List<ToolItem> allConfig = MenuToolsUtils.getMainMenuTools(false);
            if (allConfig != null && allConfig.size() > MAIN_PLUGIN_DISPLAY_MAX_COUNT) {
                Collections.sort(allConfig, Comparator.comparingInt(ToolItem::getWeight));
                list = allConfig.subList(MAIN_PLUGIN_DISPLAY_MAX_COUNT, allConfig.size());
            }
        }

        // System info is settled before the early return, so it is set even when no tools are
        // shown.
        mSystemInfo = data.getParcelableExtra("system_info");
        mSystemInfo = mSystemInfo == null ? OntService.getInstance().getSystemInfo() : mSystemInfo;
        // With nothing to show, the ListView is left without an adapter.
        if (list == null || list.isEmpty()) {
            return;
        }

        assembleToolGroup(list);

        mPluginAdapter = new NetToolGroupAdapter(this, toolGroupList, mSystemInfo);

        ListView mPluginListView = findViewById(R.id.list_view_plugin);
        mPluginListView.setAdapter(mPluginAdapter);
    }

    private void setListener() {
        pageBack.setOnClickListener(v -> finish());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_manage;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        setAdapterData();
        setListener();
    }

    /**
     * Forwards only the request code and permissions to PermissionPresenter; grantResults is not
     * passed, and super is not called.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    /**
     * Replaces the requested color with the gray background and keeps the other arguments.
     */
    @Override
    protected void setStatusBar(int colorValue, boolean isHideStatusBar, boolean isBlackTheme) {
        super.setStatusBar(com.huawei.netopen.common.R.color.gray_background_v3, isHideStatusBar, isBlackTheme);
    }
}
