/*
 * Lets the user pick which tools show on a main screen and in what order. The tool list arrives in
 * the launching intent; the first mainToolCount items become visible and the rest hidden, and
 * hidden items are grouped by group id. The adapter reports add, delete and reorder actions, which
 * move items between visibleTools and hiddenTools, rebuild toolGroups and set modified. The done
 * button, or confirming the save dialog, stores the visible tool names in order under the current
 * mac in shared preferences. initViews must run before setAdapterData and setListener, because
 * both use the views it finds.
 */
package com.huawei.netopen.homenetwork.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSON;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.entity.NetToolGroupContent;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.common.JsonUtil;
import com.huawei.netopen.homenetwork.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;

/**
 * main tools config
 **/
public class EditNetManageActivity extends UIActivity {
    /**
     * 传递数据的key
     */
    public static final String NET_MANAGE_LIST_KEY = "netManageList";

    /**
     * intentMainSize
     */
    public static final String INTENT_MAIN_SIZE_KEY = "intentMainSize";

    /**
     * Number of tools visible at start, set in setAdapterData from the intent. It defaults to 4,
     * or to the length of the main plugin array when BuildConfigHelper reports that build. Being
     * static, the value carries over to later instances.
     */
    private static int mainToolCount = 4;

    /**
     * Rows the adapter shows: the visible group first, then one group per hidden group id. This
     * same list instance is given to the adapter, so it is cleared and refilled rather than
     * replaced.
     */
    private final List<NetToolGroupContent> toolGroups = new ArrayList<>();

    /**
     * Visible tools in display order. saveToolKeys stores their names in this order, and the list
     * is also handed to the adapter.
     */
    private final List<ToolItem> visibleTools = new ArrayList<>();

    private final List<ToolItem> hiddenTools = new ArrayList<>();

    private ImageView topLeftView;

    private ImageView topRightView;

    private TextView titleView;

    /**
     * Tools from the intent extra; getParcelableArrayListExtra may replace the initial empty list
     * with null.
     */
    private List<ToolItem> netManageTools = new ArrayList<>();

    private ToolGroupAdapter adapter;

    private RecyclerView recyclerView;

    /**
     * Set by any add, delete or reorder; the back button asks whether to save only when this is
     * true.
     */
    private boolean modified = false;

    /**
     * Example: with mainToolCount 4 and six tools, items 0 to 3 become visible and items 4 and 5
     * hidden; with three tools, all are visible and nothing is hidden. addAll copies out of the
     * subList views.
     */
    private void assembleToolGroup(List<ToolItem> allTools) {
        if (allTools.size() > mainToolCount) {
            visibleTools.clear();
            visibleTools.addAll(allTools.subList(0, mainToolCount));
            hiddenTools.clear();
            hiddenTools.addAll(allTools.subList(mainToolCount, allTools.size()));
        } else {
            visibleTools.addAll(allTools);
        }
        rebuildToolGroups();
    }

    private void initViews() {
        topLeftView = findViewById(R.id.iv_top_left);
        titleView = findViewById(R.id.iv_top_title);
        topRightView = findViewById(R.id.iv_top_right);
        topRightView.setVisibility(View.VISIBLE);
        topRightView.setImageDrawable(getDrawable(R.drawable.icon_edit_plugin_card_ok));
    }

    private void promoteTool(ToolItem cur) {
        // At most six tools can be visible, so an add beyond that is ignored and nothing changes.
        if (visibleTools.size() >= 6) {
            return;
        }
        modified = true;
        // The PARENT_CONTROL tool always goes to the front of the visible list; any other tool is
        // appended at the end.
        if ("PARENT_CONTROL".equals(cur.getName())) {
            visibleTools.add(0, cur);
        } else {
            visibleTools.add(cur);
        }

        hiddenTools.remove(cur);
        rebuildToolGroups();
        adapter.notifyDataSetChanged();
    }

    private void addVisibleGroup(List<ToolItem> visibleGroup) {
        // All visible tools go into one group titled with the drag-to-adjust hint. The group is
        // added only when getToolList returns non-null.
        NetToolGroupContent group =
            new NetToolGroupContent(getString(R.string.drag_adjust_card_position));
        for (int i = 0; i < visibleGroup.size(); i++) {
            group.addItemTool(visibleGroup.get(i));
        }
        if (group.getToolList() != null) {
            toolGroups.add(group);
        }
    }

    private void bindDoneButton() {
        // Done saves without asking and then closes.
        topRightView.setOnClickListener(v -> {
            saveToolKeys();
            finish();
        });
    }

    private void setAdapterData() {
        titleView.setText(R.string.edit_plugin_title);
        Intent intent = getIntent();
        // The intent value wins over the default when present.
        mainToolCount = intent.getIntExtra(INTENT_MAIN_SIZE_KEY,
            BuildConfigHelper.isMexicoTelmexApp() ? getResources().getStringArray(
                com.huawei.netopen.common.R.array.linkhome_main_plugins).length : 4);
        netManageTools = intent.getParcelableArrayListExtra(NET_MANAGE_LIST_KEY);
        // With a null or empty list, the method returns before the adapter is created and before
        // the done button is bound.
        if (netManageTools == null || netManageTools.isEmpty()) {
            return;
        }
        assembleToolGroup(netManageTools);
        adapter = new ToolGroupAdapter(this, toolGroups, visibleTools);
        // Routes adapter events: add promotes a hidden tool, delete demotes a visible one, and
        // reorder only marks the screen modified.
        adapter.setListener(new ToolGroupAdapter.GroupActionListener() {
            @Override
            public void onToolAdd(ToolItem cur) {
                promoteTool(cur);
            }

            @Override
            public void onToolsReordered() {
                modified = true;
            }

            @Override
            public void onToolDelete(ToolItem cur) {
                demoteTool(cur);
            }
        });

        recyclerView = findViewById(R.id.rv_edit_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        bindDoneButton();
    }

    private void setListener() {
        topLeftView.setOnClickListener(v -> {
            // Unsaved changes open a yes/no dialog, and SaveDialogCallback decides whether to save
            // before closing.
            if (modified) {
                DialogUtil.showYesOrNoCommonDialog(this, com.huawei.netopen.common.R.string.notice,
                    com.huawei.netopen.common.R.string.save_modified_info_tip, new SaveDialogCallback(this));
                return;
            }
            finish();
        });
    }

    private void rebuildToolGroups() {
        // Called after every move, so the groups always mirror the current visible and hidden
        // lists.
        toolGroups.clear();
        addVisibleGroup(visibleTools);

        Map<String, List<ToolItem>> hiddenGroups = new HashMap<>();
        for (ToolItem item : hiddenTools) {
            // 避免重复
            if (visibleTools.contains(item)) {
                continue;
            }
            // Grouping uses a HashMap, so hidden groups appear in the map's iteration order, not
            // in the order of hiddenTools.
            if (hiddenGroups.containsKey(item.getGroupId())) {
                hiddenGroups.get(item.getGroupId()).add(item);
            } else {
                List<ToolItem> grouped = new ArrayList<>();
                grouped.add(item);
                hiddenGroups.put(item.getGroupId(), grouped);
            }
        }

        for (Map.Entry<String, List<ToolItem>> entry : hiddenGroups.entrySet()) {
            NetToolGroupContent hidden = new NetToolGroupContent(entry.getKey());
            hidden.setToolList(entry.getValue());
            // Each group id must also be the name of a string resource. getIdentifier returns 0
            // when none matches, and getString then throws.
            hidden.setGroupName(getString(getResources().getIdentifier(entry.getKey(), "string", getPackageName())));
            toolGroups.add(hidden);
        }
    }

    private void demoteTool(ToolItem cur) {
        // At least one tool always stays visible. A removed tool goes to the end of hiddenTools.
        if (visibleTools.size() <= 1) {
            return;
        }
        modified = true;
        visibleTools.remove(cur);
        hiddenTools.add(cur);
        rebuildToolGroups();
        adapter.notifyDataSetChanged();
    }

    /**
     * Also called by SaveDialogCallback.
     */
    final void saveToolKeys() {
        EditToolKeys keys = new EditToolKeys();
        String mac = AppSharedPreferences.getString("mac");
        List<String> toolKeys = new ArrayList<>();
        for (ToolItem item : visibleTools) {
            toolKeys.add(item.getName());
        }
        keys.setMac(mac);
        keys.setKeys(toolKeys);

        // The cache is a JSON array of EditToolKeys; a null parse result becomes an empty list.
        List<EditToolKeys> cache = JsonUtil.parseArray(
            AppSharedPreferences.getString("editPuginCard"), EditToolKeys.class);
        if (cache == null) {
            cache = new ArrayList<>();
        }
        // EditToolKeys equality compares only mac, so this finds the earlier entry for the same
        // gateway whatever its keys. Example: cache [mac1, mac2] saved for mac1 becomes [mac2, new
        // mac1].
        if (cache.contains(keys)) {
            int replacement = 0;
            for (int i = 0; i < cache.size(); i++) {
                if (cache.get(i).equals(keys)) {
                    replacement = i;
                    break;
                }
            }
            cache.remove(replacement);
        }
        cache.add(keys);
        AppSharedPreferences.setString("editPuginCard", JSON.toJSONString(cache));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_net_manage;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        setAdapterData();
        setListener();
    }

    @Override
    protected void setStatusBar(int colorResId, boolean fontBlack, boolean cancelOffsetStatusBarHeight) {
        // The caller's colour is ignored; the bar always uses the gray background.
        super.setStatusBar(R.color.gray_background_v3, fontBlack, cancelOffsetStatusBarHeight);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull final int[] grantResults) {
        // Only requestCode and permissions are forwarded; grantResults is not passed on.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }
}
