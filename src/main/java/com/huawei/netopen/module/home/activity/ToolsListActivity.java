/*
 * Lists the plugins that belong to a tool group, which is passed as the "toolItem" Intent extra,
 * in a vertical RecyclerView sorted by weight. The plugin module fills the list, and the group's
 * sub-menu type can select the screen background. A tap goes through handleItemClick, which
 * rebuilds the entry URL for two speed-test items and then hands the item to ModeItemUtil to open
 * the plugin.
 */
package com.huawei.netopen.module.home.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.common.menu.urlparam.UrlParamCondition;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.ModeItemUtil;
import com.huawei.netopen.common.utils.tools.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.module.home.R;
import com.huawei.netopen.module.home.tools.MenuToolsUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.AppUiProvider;

/**
 * 插件跳转类
 */
public class ToolsListActivity extends UIActivity {
    private LinearLayout backgroundLayout;
    private ToolItem toolItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_detected;
    }

    @Override
    protected void init(Bundle targetActivityArgumentBundle) {
        // The "toolItem" extra is required: its title is read on the next line, so a missing extra
        // fails there.
        toolItem = getIntent().getParcelableExtra("toolItem");
        ((TextView) findViewById(R.id.iv_top_title)).setText(toolItem.getTitle());
        findViewById(R.id.iv_top_left).setOnClickListener(v -> this.finish());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recyclerView = findViewById(R.id.net_detect_recyclerview);
        recyclerView.setLayoutManager(linearLayoutManager);
        final List<ToolItem> itemList = MenuToolsUtils.getPlugins(toolItem);
        // Ascending by weight; Collections.sort is stable, so plugins with equal weights keep the
        // order getPlugins returned.
        Collections.sort(itemList, Comparator.comparingInt(ToolItem::getWeight));
        AppUiProvider pluginModule = ModuleFactory.getPluginModule();
        backgroundLayout = findViewById(R.id.tools_background);
        // Background comes from the plugin module only when a sub-menu type is set; otherwise the
        // layout's own background stays.
        if (!StringUtils.isEmpty(toolItem.getSonMenuType())) {
            backgroundLayout.setBackgroundResource(pluginModule.getToolsBackground(toolItem.getSonMenuType()));
        }
        pluginModule.setPluginFunMenu(recyclerView, itemList, new Callback<ToolItem>() {
            @Override
            public void handle(ToolItem param) {
                handleItemClick(param);
            }

            // Errors reported by the plugin menu are ignored here.
            @Override
            public void exception(ActionException exception) {
            }
        });
    }

    private void handleItemClick(ToolItem selectItem) {
        String name = selectItem.getName();
        // For either speed-test name, with both entry and params non-empty, the query part is
        // dropped and params are applied: an entry "a/b?x=1" splits to "a/b", which
        // getPluginParamUrl combines with the item's params. The rewritten entry is stored on the
        // selected item itself.
        if (("segmentTestSpeed".equals(name) || "segmentTestSpeedv2".equals(name))
                && !StringUtils.isEmpty(selectItem.getPluginEntry()) && !StringUtils.isEmpty(selectItem.getParams())) {
            String[] interfacePath = selectItem.getPluginEntry().split("\\?");
            selectItem.setPluginEntry(UrlParamCondition.getPluginParamUrl(selectItem.getParams(), interfacePath[0]));
        }
        jumpToPlugin(this, selectItem);
    }

    @Override
    protected void setStatusBar(int id, boolean isDark, boolean isFull) {
        // The arguments are ignored: the bar always uses the gray background colour with both
        // flags true.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_gray, true, true);
    }

    /**
     * 跳转到插件
     *
     * @param activity   activity
     * @param selectItem 跳转信息
     */
    public void jumpToPlugin(UIActivity activity, ToolItem selectItem) {
        ModeItemUtil.jumpToPluginActivity(activity, selectItem);
    }
}
