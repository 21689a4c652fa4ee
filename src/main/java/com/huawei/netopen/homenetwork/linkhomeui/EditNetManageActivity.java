/*
 * Lets the user choose and order the tools shown as main cards. loadTools parses a JSON tool list
 * from the intent, takes the first mainToolCount entries as main tools and the rest as more tools,
 * and rebuildGroups turns both lists into ToolGroup sections for ToolCardAdapter: a draggable main
 * group followed by fixed categories matched by tool name. Adapter callbacks move tools between
 * the lists, rebuild the groups and set hasChanges. Confirming, or accepting the save prompt on
 * back, stores the main tool names for the current MAC in PreferenceStore.
 */
package com.huawei.netopen.homenetwork.linkhomeui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.JsonUtil;
import com.huawei.netopen.homenetwork.home.ui.EditToolKeys;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DeviceCapability;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import unnamed.PreferenceStore;
import unnamed.ToolGroup;

/**
 * The type Edit net manage activity.
 */
public class EditNetManageActivity extends UIActivity {
    /**
     * net manage list
     */
    public static final String EXTRA_NET_MANAGE_LIST = "netManageList";

    /**
     * intent main size
     */
    public static final String EXTRA_INTENT_MAIN_SIZE = "intentMainSize";

    /**
     * Static, and overwritten from the intent on every load; it falls back to 4 when the extra is
     * absent.
     */
    private static int mainToolCount = 4;

    private ImageView backButton;

    private TextView titleText;

    private ImageView confirmButton;

    private RecyclerView mRecyclerView;

    private ToolCardAdapter mAdapter;

    /**
     * Final and passed to the adapter, so rebuildGroups clears and refills it in place before
     * notifyDataSetChanged.
     */
    private final List<ToolGroup> toolGroups = new ArrayList<>();

    private final List<ToolItem> mainTools = new ArrayList<>();

    /**
     * Can still hold tools that were moved back to main; rebuildGroups filters those out by
     * checking membership in mainTools.
     */
    private final List<ToolItem> moreTools = new ArrayList<>();

    private List<ToolItem> allTools = new ArrayList<>();

    /**
     * Set by any reorder or move between lists; it decides whether back asks the user to save.
     */
    private boolean hasChanges = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_net_manage;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Forwards to PermissionPresenter, passing the request code and permissions but not
        // grantResults.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        loadTools();
        bindListeners();
    }

    private void loadTools() {
        titleText.setText(R.string.edit_plugin_title);

        Intent intent = getIntent();
        mainToolCount = intent.getIntExtra(EXTRA_INTENT_MAIN_SIZE, 4);
        allTools = JsonUtil.parseArray(intent.getStringExtra(EXTRA_NET_MANAGE_LIST), ToolItem.class);
        // A null or empty parsed list stops here. The list is then left without an adapter, and
        // the confirm button without a click handler.
        if (allTools == null || allTools.isEmpty()) {
            return;
        }
        splitTools(allTools);
        mAdapter = new ToolCardAdapter(this, toolGroups, mainTools);
        mAdapter.setCardListener(new ToolCardAdapter.ToolCardListener() {
            @Override
            public void onOrderChanged() {
                hasChanges = true;
            }

            @Override
            public void onMoveToMore(ToolItem tool) {
                moveToMoreTools(tool);
            }

            @Override
            public void onAddToMain(ToolItem tool) {
                addToMainTools(tool);
            }
        });
        // design RecyclerView
        mRecyclerView = findViewById(R.id.rv_edit_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // The confirm button is wired only once the adapter exists.
        bindConfirmClick();
    }

    private void splitTools(List<ToolItem> allTools) {
        // split main / more
        if (allTools.size() > mainToolCount) {
            mainTools.clear();
            mainTools.addAll(allTools.subList(0, mainToolCount));
            moreTools.clear();
            moreTools.addAll(allTools.subList(mainToolCount, allTools.size()));
        } else {
            mainTools.addAll(allTools);
        }
        rebuildGroups();
    }

    private void rebuildGroups() {
        // remove mainTools
        Map<String, ToolItem> moreToolMap = new HashMap<>();
        for (ToolItem tool : moreTools) {
            if (!mainTools.contains(tool)) {
                moreToolMap.put(tool.getName(), tool);
            }
        }
        toolGroups.clear();

        // The draggable main group always comes first, followed by the categories in fixed order.
        // A more tool whose name is in no category list appears in no group.
        addDragGroup(mainTools);
        addValueAddedGroup(moreToolMap);
        addWifiManagementGroup(moreToolMap);
        addNetworkAssuranceGroup(moreToolMap);
        addSmartDetectionGroup(moreToolMap);
        addNetworkReportGroup(moreToolMap);
        addOtherDeviceGroup(moreToolMap);
    }

    private void addValueAddedGroup(Map<String, ToolItem> moreToolMap) {
        ToolGroup valueAddedGroup = new ToolGroup(getString(R.string.value_added_service));
        // get returns null for any name that is not among the more tools, and that null is passed
        // to addTool unchanged; the same holds in every category method below.
        valueAddedGroup.addTool(moreToolMap.get("INTERNET_PROTECTION"));
        valueAddedGroup.addTool(moreToolMap.get("EAI_TUNNEL"));
        valueAddedGroup.addTool(moreToolMap.get("PLUGIN_KEY_MOTION_DETETION"));
        if (valueAddedGroup.getTools() != null) {
            toolGroups.add(valueAddedGroup);
        }
    }

    private void addWifiManagementGroup(Map<String, ToolItem> moreToolMap) {
        ToolGroup wifiManagementGroup = new ToolGroup(getString(R.string.wifi_management));
        wifiManagementGroup.addTool(moreToolMap.get("WIFI_SETTING"));
        wifiManagementGroup.addTool(moreToolMap.get("NETWORK_VISITOR"));
        wifiManagementGroup.addTool(moreToolMap.get("WIFI_POWER"));
        wifiManagementGroup.addTool(moreToolMap.get("WIFI_TIMER"));
        wifiManagementGroup.addTool(moreToolMap.get("WIFI_OPTIMIZE"));
        wifiManagementGroup.addTool(moreToolMap.get("APP_CONTROL"));
        if (wifiManagementGroup.getTools() != null) {
            toolGroups.add(wifiManagementGroup);
        }
    }

    private void addNetworkAssuranceGroup(Map<String, ToolItem> moreToolMap) {
        ToolGroup networkAssuranceGroup = new ToolGroup(getString(R.string.network_assurance));
        networkAssuranceGroup.addTool(moreToolMap.get("IOT_BOX"));
        networkAssuranceGroup.addTool(moreToolMap.get("SUPPORT_GREENSURF"));
        networkAssuranceGroup.addTool(moreToolMap.get("PARENT_CONTROL"));
        networkAssuranceGroup.addTool(moreToolMap.get("SECURE_INTERNET_ACCESS"));
        if (networkAssuranceGroup.getTools() != null) {
            toolGroups.add(networkAssuranceGroup);
        }
    }

    private void addSmartDetectionGroup(Map<String, ToolItem> moreToolMap) {
        ToolGroup smartDetectionGroup = new ToolGroup(getString(R.string.network_smart_detection));
        smartDetectionGroup.addTool(moreToolMap.get("NETWORK_TOPO"));
        smartDetectionGroup.addTool(moreToolMap.get("PLUGIN_TITLE"));
        smartDetectionGroup.addTool(moreToolMap.get("faultdiagnosis"));
        smartDetectionGroup.addTool(moreToolMap.get("WIFI_EVALUATION"));
        smartDetectionGroup.addTool(moreToolMap.get("DISTRIBUTED_TEST"));
        smartDetectionGroup.addTool(moreToolMap.get("segmentTestSpeed"));
        smartDetectionGroup.addTool(moreToolMap.get("segmentTestSpeedv2"));
        if (smartDetectionGroup.getTools() != null) {
            toolGroups.add(smartDetectionGroup);
        }
    }

    private void addNetworkReportGroup(Map<String, ToolItem> moreToolMap) {
        ToolGroup networkReportGroup = new ToolGroup(getString(R.string.network_report));
        networkReportGroup.addTool(moreToolMap.get("REPORT"));
        // The home report tool is looked up only when the device capability says it is supported.
        if (DeviceCapability.isHomeReportSupported()) {
            networkReportGroup.addTool(moreToolMap.get("HOME_REPORT_PLUGIN_NAME"));
        }
        if (networkReportGroup.getTools() != null) {
            toolGroups.add(networkReportGroup);
        }
    }

    private void addOtherDeviceGroup(Map<String, ToolItem> moreToolMap) {
        ToolGroup otherDeviceGroup = new ToolGroup(getString(R.string.device_type_other));
        otherDeviceGroup.addTool(moreToolMap.get("NETWORK_CONFIG"));
        otherDeviceGroup.addTool(moreToolMap.get("INSTALL_DEVICE"));
        otherDeviceGroup.addTool(moreToolMap.get("PLUGIN_KEY_DEVICE_UPGRADE"));
        if (otherDeviceGroup.getTools() != null) {
            toolGroups.add(otherDeviceGroup);
        }
    }

    private void addDragGroup(List<ToolItem> tools) {
        ToolGroup dragGroup = new ToolGroup(getString(R.string.drag_adjust_card_position));
        for (int i = 0; i < tools.size(); i++) {
            dragGroup.addTool(tools.get(i));
        }
        if (dragGroup.getTools() != null) {
            toolGroups.add(dragGroup);
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClicked);
    }

    private void addToMainTools(ToolItem tool) {
        // Main tools are capped at six; an add beyond that is ignored and does not set hasChanges.
        if (mainTools.size() >= 6) {
            return;
        }
        hasChanges = true;
        // The parent control tool goes to the front of the main list; every other tool is appended
        // at the end.
        if ("PARENT_CONTROL".equals(tool.getName())) {
            mainTools.add(0, tool);
        } else {
            mainTools.add(tool);
        }
        // The tool stays in moreTools; rebuildGroups leaves it out of the more sections because
        // mainTools now contains it.
        rebuildGroups();
        mAdapter.notifyDataSetChanged();
    }

    private void bindConfirmClick() {
        confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_top_left);
        titleText = findViewById(R.id.iv_top_title);
        confirmButton = findViewById(R.id.iv_top_right);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setImageDrawable(getDrawable(R.drawable.icon_edit_plugin_card_ok));
    }

    private void onConfirmClicked(View view) {
        saveToolKeys();
        finish();
    }

    private void onBackClicked(View view) {
        if (hasChanges) {
            // With pending changes, back asks whether to save, and confirming saves and closes the
            // screen.
            DialogUtil.showCommonDialog(this, R.string.notice, R.string.app_manage_is_save,
                    new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    saveToolKeys();
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    private void moveToMoreTools(ToolItem tool) {
        // Keeps at least one main tool, so an attempt to move the last one is ignored.
        if (mainTools.size() <= 1) {
            return;
        }
        hasChanges = true;
        mainTools.remove(tool);
        moreTools.add(tool);
        rebuildGroups();
        mAdapter.notifyDataSetChanged();
    }

    private void saveToolKeys() {
        EditToolKeys toolKeys = new EditToolKeys();
        // Saved keys are tied to the MAC stored under "mac", so each device keeps its own card
        // list.
        String mac = PreferenceStore.get("mac");
        List<String> keys = new ArrayList<>();
        for (ToolItem item : mainTools) {
            keys.add(item.getName());
        }
        toolKeys.setMac(mac);
        toolKeys.setKeys(keys);
        // The stored value is a JSON array of EditToolKeys; when parsing yields null, a new list
        // is started.
        List<EditToolKeys> list = JsonUtil.parseArray(
                PreferenceStore.get("editPuginCard"), EditToolKeys.class);
        if (list == null) {
            list = new ArrayList<>();
        }
        // An entry equal to the new one (per EditToolKeys.equals) is removed and the new entry is
        // appended at the end. For example, [A, B] plus a new entry equal to A becomes [B, A'].
        if (list.contains(toolKeys)) {
            int removeIndex = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(toolKeys)) {
                    removeIndex = i;
                    break;
                }
            }
            list.remove(removeIndex);
        }
        list.add(toolKeys);
        PreferenceStore.put("editPuginCard", JSON.toJSONString(list));
    }

    @Override
    protected void setStatusBar(int colorId, boolean isImmerage, boolean isPlaceholderStatusBar) {
        // Keeps the caller's flags but forces the grey v3 background color.
        super.setStatusBar(R.color.gray_background_v3, isImmerage, isPlaceholderStatusBar);
    }
}
